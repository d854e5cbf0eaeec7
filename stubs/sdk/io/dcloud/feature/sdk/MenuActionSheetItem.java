package io.dcloud.feature.sdk;

/**
 * Stand-in for the uni mini-program SDK's MenuActionSheetItem (stubs/sdk, not the vendor's code):
 * an extra entry of the capsule menu, a title and the id passed to the menu click callback.
 */
public class MenuActionSheetItem {
    private final String title;
    private final String id;

    public MenuActionSheetItem(String title, String id) {
        this.title = title;
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
