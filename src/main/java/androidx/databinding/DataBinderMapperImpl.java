package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's root mapper, which DataBindingUtil reads: it joins the mappers of the app and of each module with layouts.
 */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>();
        result.add(new com.dingce.ssl.DataBinderMapperImpl());
        result.add(new com.valtaza.screenshot.DataBinderMapperImpl());
        result.add(new com.valtaza.ve.DataBinderMapperImpl());
        result.add(new com.valtaza.imgedit.DataBinderMapperImpl());
        return result;
    }
}
