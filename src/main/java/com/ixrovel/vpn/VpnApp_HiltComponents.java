/*
 * Declares the app's Hilt component hierarchy as abstract nested classes, each with a scope
 * annotation and the entry points it exposes. The components are singleton, activity-retained,
 * activity, fragment, view, view-with-fragment, view-model and service. Each subcomponent nests a
 * Builder that extends the matching Hilt builder type. A builder module then binds that Builder to
 * the generic builder interface, so a parent can create the child without knowing its concrete
 * class. The entry points form the parent chain: singleton exposes the activity-retained and
 * service builders, activity-retained exposes the activity builder, activity exposes the fragment
 * and view builders, and fragment exposes the view-with-fragment builder.
 */
package com.ixrovel.vpn;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

public final class VpnApp_HiltComponents {
  /**
   * The private constructor blocks instantiation, since the class only groups the nested component
   * types.
   */
  private VpnApp_HiltComponents() {
  }

  /**
   * View component for views hosted inside a fragment. It shares ViewScoped with ViewC, but its
   * builder is reached through FragmentC rather than ActivityC.
   */
  @ViewScoped
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Builder that FragmentC hands out through its view-with-fragment builder entry point.
     */
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment component. Through DefaultViewModelFactories.FragmentEntryPoint it exposes view-model
   * factories to fragments, and it is the parent that builds ViewWithFragmentC.
   */
  @FragmentScoped
  public static abstract class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Plain view component with no entry points besides GeneratedComponent, so nothing is created
   * beneath it.
   */
  @ViewScoped
  public static abstract class ViewC implements ViewComponent, GeneratedComponent {
    public interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * View-model component. It implements HiltViewModelFactory's factories entry point so the Hilt
   * view-model factory can obtain view-model bindings from it.
   */
  @ViewModelScoped
  public static abstract class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity component. It supplies default view-model factories and the activity creator entry
   * point, and it exposes the fragment and view builders, making it the parent of FragmentC and
   * ViewC.
   */
  @ActivityScoped
  public static abstract class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component retained across an activity's configuration changes. It hands out the activity
   * builder and exposes the retained lifecycle entry point.
   */
  @ActivityRetainedScoped
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service component. Its builder is reached from SingletonC through the service builder entry
   * point, and it exposes nothing further.
   */
  @ServiceScoped
  public static abstract class ServiceC implements ServiceComponent, GeneratedComponent {
    public interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the application.
   */
  public static abstract class SingletonC implements VpnApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent {
  }

  /**
   * A module that binds the subcomponent to its builder in the
   * parent component.
   */
  @DisableInstallInCheck
  public interface ViewWithFragmentCBuilderModule {
    /**
     * The parameter is the concrete Builder and the return type is the generic Hilt builder, so a
     * request for the generic builder resolves to this component's Builder. DisableInstallInCheck
     * allows the module to have no InstallIn annotation.
     */
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * A module that binds the subcomponent to its builder in the
   * parent component.
   */
  @DisableInstallInCheck
  public interface FragmentCBuilderModule {
    /**
     * Resolves the generic fragment builder requested through FragmentComponentBuilderEntryPoint
     * to FragmentC.Builder.
     */
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * A module that binds the subcomponent to its builder in the
   * parent component.
   */
  @DisableInstallInCheck
  public interface ViewCBuilderModule {
    /**
     * Resolves the generic view builder to ViewC.Builder, used from ActivityC.
     */
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * A module that binds the subcomponent to its builder in the
   * parent component.
   */
  @DisableInstallInCheck
  public interface ViewModelCBuilderModule {
    /**
     * Resolves the generic view-model builder to ViewModelC.Builder.
     */
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * A module that binds the subcomponent to its builder in the
   * parent component.
   */
  @DisableInstallInCheck
  public interface ActivityCBuilderModule {
    /**
     * Resolves the generic activity builder to ActivityC.Builder, which ActivityRetainedC exposes.
     */
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * A module that binds the subcomponent to its builder in the
   * parent component.
   */
  @DisableInstallInCheck
  public interface ActivityRetainedCBuilderModule {
    /**
     * Resolves the generic activity-retained builder to ActivityRetainedC.Builder, which
     * SingletonC exposes.
     */
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * A module that binds the subcomponent to its builder in the
   * parent component.
   */
  @DisableInstallInCheck
  public interface ServiceCBuilderModule {
    /**
     * Resolves the generic service builder to ServiceC.Builder, which SingletonC exposes.
     */
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
