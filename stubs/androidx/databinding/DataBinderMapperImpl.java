package androidx.databinding;

import android.view.View;
import com.ixrovel.vpn.AppResources;
import com.ixrovel.vpn.databinding.InAppUpdateBottomSheetBindingImpl;
import com.ixrovel.vpn.databinding.UpdateRequiredView2BindingImpl;

/**
 * Stand-in for the mapper that the data-binding compiler generates for an app: DataBindingUtil
 * creates it by this name to find the binding class of each data-binding layout. This app has two.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == AppResources.layout.in_app_update_bottom_sheet) {
            return new InAppUpdateBottomSheetBindingImpl(component, view);
        }
        if (layoutId == AppResources.layout.update_required_view_2) {
            return new UpdateRequiredView2BindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/in_app_update_bottom_sheet_0".equals(tag)) return AppResources.layout.in_app_update_bottom_sheet;
        if ("layout/update_required_view_2_0".equals(tag)) return AppResources.layout.update_required_view_2;
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
