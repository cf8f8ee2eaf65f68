package app.ui.items;

/** Shows a document: its title and its text, a raw resource (the about screen). */
public interface DescriptionProvider {
    void showAlert(int titleRes, int rawRes);
}
