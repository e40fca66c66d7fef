package app.ui;

public interface ResourcePool {
    /** No loader is registered for the pair of classes. */
    class ModelNotFoundException extends RuntimeException {
        public ModelNotFoundException(Class<?> modelClass, Class<?> dataClass) {
            super(modelClass + " -> " + dataClass);
        }
    }
}
