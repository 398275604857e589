/*
 * Carries a notice's title and content, readable as fields or through getters; NoticeDialog.show
 * takes the same title and content pair.
 */
package app.feature.event;

public class NoticeDialogEvent {

    public String title;
    public String content;

    public NoticeDialogEvent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
