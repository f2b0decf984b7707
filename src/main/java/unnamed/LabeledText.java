/*
 * Mutable pair of title and subtitle strings. Both fields are public and start as null, so they
 * can be set through the setters or directly.
 */
package unnamed;

/**
 * <h1>Class that saves title and subtitle</h1>
 */
public class LabeledText {

    public String title;
    public String subtitle;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
