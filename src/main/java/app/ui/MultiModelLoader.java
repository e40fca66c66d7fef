/*
 * Combines an ordered list of loaders into one. handles asks each loader in turn, and
 * buildLoadData returns the result of the first loader that both handles the model and builds
 * non-null data.
 */
package app.ui;

import java.util.List;

/** Several loaders for one pair of classes: the first that has load data for a model serves it. */
public class MultiModelLoader<Model, Data> implements ModelLoader<Model, Data> {
    public final List<ModelLoader<Model, Data>> loaders;
    public final Pool<List<Throwable>> exceptionListPool;

    public MultiModelLoader(List<ModelLoader<Model, Data>> loaders, Pool<List<Throwable>> exceptionListPool) {
        this.loaders = loaders;
        this.exceptionListPool = exceptionListPool;
    }

    @Override
    public LoadData<Data> buildLoadData(Model model, int width, int height, Options options) {
        // A loader that handles the model but returns null is skipped, so a later loader may still
        // serve it. An empty list yields null.
        for (ModelLoader<Model, Data> loader : loaders) {
            if (loader.handles(model)) {
                LoadData<Data> loadData = loader.buildLoadData(model, width, height, options);
                if (loadData != null) {
                    return loadData;
                }
            }
        }
        return null;
    }

    @Override
    public boolean handles(Model model) {
        for (ModelLoader<Model, Data> loader : loaders) {
            if (loader.handles(model)) {
                return true;
            }
        }
        return false;
    }
}
