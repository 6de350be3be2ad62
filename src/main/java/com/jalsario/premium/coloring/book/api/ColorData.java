/*
 * Gson model of the catalog data: picture id lists, names, lock rules, packs, missions, season,
 * collections and a newest story. Any field missing from the JSON stays null, or 0 for time.
 * getPopular and getNew prefer the newer keys, popular2 and new2, and fall back to the older
 * popular and new keys. They fall back when the newer list is null or empty. The time field is
 * parsed but has no getter here.
 */
package com.jalsario.premium.coloring.book.api;

import com.jalsario.premium.coloring.book.api.body.CollectionJson;
import com.jalsario.premium.coloring.book.model.StoryRemote;

import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.annotations.SerializedName;

public class ColorData {

    private Map<String, List<String>> all;
    private Map<String, String> names;

    /**
     * The older key, read only when popular2 is absent or empty.
     */
    @SerializedName("popular")
    private List<String> popularOld;
    @SerializedName("popular2")
    private List<String> popular;

    /**
     * The older key, read only when new2 is absent or empty.
     */
    @SerializedName("new")
    private List<String> _newOld;
    @SerializedName("new2")
    private List<String> _new;

    @SerializedName("new_today")
    private Set<String> newToday;

    private List<String> liked;
    private List<String> tags;
    private Map<String, Locked> locked;
    private Map<String, ExclusiveLocked> exclusiveLocked;
    private Map<String, List<String>> packs;
    private List<Pack2> packs2;
    private Map<String, List<String>> missions;
    private Season season;
    private List<CollectionJson> collections;
    private Set<String> vectors;
    private long time;
    private StoryRemote newStory;

    public Map<String, List<String>> getAll() {
        return all;
    }

    public List<CollectionJson> getCollections() {
        return collections;
    }

    public Map<String, ExclusiveLocked> getExclusiveLocked() {
        return exclusiveLocked;
    }

    public List<String> getLiked() {
        return liked;
    }

    public Map<String, Locked> getLocked() {
        return locked;
    }

    public Map<String, List<String>> getMissions() {
        return missions;
    }

    public Map<String, String> getNames() {
        return names;
    }

    public List<String> getNew() {
        // For example, if new2 is [] and new is ["a","b"], this returns ["a","b"]. If both are
        // absent, it returns null.
        return _new == null || _new.isEmpty() ? _newOld : _new;
    }

    public StoryRemote getNewStory() {
        return newStory;
    }

    public Set<String> getNewToday() {
        return newToday;
    }

    public Map<String, List<String>> getPacks() {
        return packs;
    }

    public List<Pack2> getPacks2() {
        return packs2;
    }

    /**
     * An empty popular2 counts as missing, so ["x"] under popular is returned instead.
     */
    public List<String> getPopular() {
        return popular == null || popular.isEmpty() ? popularOld : popular;
    }

    public Season getSeason() {
        return season;
    }

    public List<String> getTags() {
        return tags;
    }

    public Set<String> getVectors() {
        return vectors;
    }
}
