// Stand-in for the maker's ad/event helper (an ad service, not rebuilt): holds a delegate that does nothing.
package stark.common.basic.event;

public class EventHelper {
    public final EventDelegate delegate = new EventDelegate();

    public static class Holder {
        public static final EventHelper INSTANCE = new EventHelper();
    }
}
