package flc.ast.fragment;

import com.valtaza.screenshot.ScreenShotEntry;

/**
 * The long-screenshot callback of the tools page: ScreenShotService saves the result to the album through the
 * context of this$0.
 */
public class ToolsFragment$ShotCallback implements ScreenShotEntry.RetCallback {
    public final ToolsFragment this$0;

    public ToolsFragment$ShotCallback(ToolsFragment fragment) {
        this$0 = fragment;
    }
}
