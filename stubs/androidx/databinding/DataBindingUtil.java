// Stand-in for androidx.databinding:databinding-runtime (not served): binds inflated layouts through the app's
// androidx.databinding.DataBinderMapperImpl and every mapper it depends on.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {
    private static List<DataBinderMapper> sMappers;

    private static synchronized List<DataBinderMapper> mappers() {
        if (sMappers == null) {
            List<DataBinderMapper> all = new ArrayList<>();
            List<Class<?>> seen = new ArrayList<>();
            List<DataBinderMapper> queue = new ArrayList<>();
            queue.add(new DataBinderMapperImpl());
            while (!queue.isEmpty()) {
                DataBinderMapper mapper = queue.remove(0);
                if (seen.contains(mapper.getClass())) {
                    continue;
                }
                seen.add(mapper.getClass());
                all.add(mapper);
                queue.addAll(mapper.collectDependencies());
            }
            sMappers = all;
        }
        return sMappers;
    }

    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(null, root, layoutId);
            if (binding != null) {
                @SuppressWarnings("unchecked") T result = (T) binding;
                return result;
            }
        }
        // No mapper knowing the layout throws here, while the library's bind for a layout id
        // returns the mapper's null, so inflate and setContentView give null there.
        throw new IllegalArgumentException("No binding for layout " + root.getResources().getResourceName(layoutId));
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the content view's first child is bound; the library binds each view the layout
        // added, as an array when there are several.
        return bind(content.getChildAt(0), layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root, layoutId);
    }

    public static <T extends ViewDataBinding> T getBinding(View view) {
        @SuppressWarnings("unchecked") T binding = (T) ViewDataBinding.BINDINGS.get(view);
        return binding;
    }

    /** Binds a view inflated from a binding layout, found by the "layout/..._0" tag on its root. */
    public static <T extends ViewDataBinding> T bind(View root) {
        T existing = getBinding(root);
        if (existing != null) {
            return existing;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        for (DataBinderMapper mapper : mappers()) {
            int layoutId = mapper.getLayoutId((String) tag);
            if (layoutId != 0) {
                return bind(root, layoutId);
            }
        }
        throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
    }
}
