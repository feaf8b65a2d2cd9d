// Stand-in for the maker's ad/event proxy (an ad service, not rebuilt): holds a delegate that does nothing.
package stark.common.basic.event;

public class EventProxy {
    public final EventDelegate delegate = new EventDelegate();

    public static class Holder {
        public static final EventProxy INSTANCE = new EventProxy();
    }
}
