package app.ui;

/** Resource ids of the image loader, pinned in res/values/public.xml. */
public final class ResourceIds {
    public static final int glide_custom_view_target_tag = 0x7f0800f0;

    private ResourceIds() {
    }
}
