package app.ui;

public class RequestManager {
}
