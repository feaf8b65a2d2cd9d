// Stand-in for the maker's ad/event delegate (an ad service, not rebuilt): it shows nothing in the containers it is given.
package stark.common.basic.event;

import android.app.Activity;
import android.view.ViewGroup;

public class EventDelegate {
    public void attach(Activity activity, ViewGroup container) {
    }

    public void loadInContainer(Activity activity, ViewGroup container) {
    }
}
