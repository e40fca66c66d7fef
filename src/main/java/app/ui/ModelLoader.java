package app.ui;

/** Turns a model into the data a load reads. */
public interface ModelLoader<Model, Data> {
    /** Null when this loader has nothing for the model. */
    LoadData<Data> buildLoadData(Model model, int width, int height, Options options);

    boolean handles(Model model);

    /** What one load reads. */
    class LoadData<Data> {
    }
}
