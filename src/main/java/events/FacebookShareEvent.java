/*
 * Immutable holder of one share payload. The constructor fixes the reference in a final field, and
 * getContent returns that same object. The wildcard type arguments let any ShareContent subtype
 * ride along without casts.
 */
package events;

import com.facebook.share.model.ShareContent;

/**
 * Carries the content to share on Facebook, stored as given.
 */
public class FacebookShareEvent {
    private final ShareContent<?, ?> content;

    public FacebookShareEvent(ShareContent<?, ?> content) {
        this.content = content;
    }

    public ShareContent<?, ?> getContent() {
        return content;
    }
}
