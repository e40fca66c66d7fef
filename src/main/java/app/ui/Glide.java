package app.ui;

public class Glide {
}
