/*
 * Mutable data holder for one content item: id and name, text fields, a tag list, version, tier,
 * four display flags, and page and size counts, read and written through getters and setters.
 */
package app.levels;

import java.util.List;

public class ContentItem {
    /**
     * id and name have no setters, so only the two-argument constructor can give them values.
     */
    private String id;
    private String name;
    private String description;
    private String title;
    /**
     * Stored and returned as the same list object, so changes made by a caller through getTags()
     * change this item.
     */
    private List<String> tags;
    private int version;
    private String tier;
    private boolean enabled;
    private boolean locked;
    private boolean visible;
    private boolean featured;
    private int pages;
    private int size;

    /**
     * This constructor sets tier to "free"; every other field keeps its Java default.
     */
    public ContentItem(String id, String name) {
        this.id = id;
        this.name = name;
        this.tier = "free";
    }

    /**
     * Leaves every field at its default, so id, name and tier are null here.
     */
    public ContentItem() {
    }

    public int getPages() {
        return pages;
    }

    public int getSize() {
        return size;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getVersion() {
        return version;
    }

    public String getTier() {
        return tier;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * No range check: any int, including negative, is stored.
     */
    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setTier(String tier) {
        this.tier = tier;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }
}
