package app.ui;

public interface ModelLoaderFactory<Model, Data> {
    /** The registry lets a loader be built on other registered loaders. */
    ModelLoader<Model, Data> build(ModelLoaderRegistry registry);
}
