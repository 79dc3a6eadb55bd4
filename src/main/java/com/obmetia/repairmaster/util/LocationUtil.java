/*
 * Wraps an AMap location client for one activity. startLocation builds and configures the client
 * on first use and runs the location permission checks. AMap's callback turns each fix into a
 * {latitude, longitude} array on the main thread, and LocationListener receives it. The client
 * asks for repeated high-accuracy fixes every 30 seconds with caching off, so onLocation can fire
 * many times per start. Two static helpers convert a latitude/longitude pair forward and back
 * using fixed offsets plus small sine and cosine corrections.
 */
package com.obmetia.repairmaster.util;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Build;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.mylibrary.baseclass.BaseActivity;
import com.example.mylibrary.util.LogUtil;
import com.example.mylibrary.util.PermissionUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Each instance owns one AMap client, created on the first start and reused afterwards until the
 * activity is destroyed, which stops and destroys it. Results reach the listener on the main thread.
 */
public class LocationUtil implements LifecycleObserver {
    /**
     * Scale for the sine and cosine corrections in both conversions, equal to 3000 degrees in
     * radians, about 52.36.
     */
    public static double x_pi = Math.PI * 3000.0 / 180.0;
    private BaseActivity activity;
    private LocationListener locationListener;
    private AMapLocationClient mLocationClient = null;
    private boolean changeSelectCity;

    private LocationUtil(BaseActivity activity, LocationListener locationListener) {
        this.activity = activity;
        this.locationListener = locationListener;
    }


    public static LocationUtil newInstanse(BaseActivity activity, LocationListener locationListener) {
        return new LocationUtil(activity, locationListener);
    }

    public void startLocation() {
        startLocation(false);
    }

    /**
     * The flag is stored on every call. The client, its options and the lifecycle observer are set
     * up only when no client exists yet, so repeated calls reuse one client and register one
     * observer.
     */
    public void startLocation(boolean changeSelectCity) {
        this.changeSelectCity = changeSelectCity;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(activity);
            mLocationClient.setLocationListener(mLocationListener);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(false);
            option.setInterval(30000);
            option.setHttpTimeOut(30000);
            option.setLocationCacheEnable(false);
            mLocationClient.setLocationOption(option);
            activity.getLifecycle().addObserver(this);
        }
        // Runtime permissions apply from API 23.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // checkCoarseLocation runs only when checkFindLocation returns true. The callbacks
            // chain the same way: the result for request code 1 runs the coarse check, and the
            // result for request code 0 starts the client.
            if (checkFindLocation()) {
                if (checkCoarseLocation()) {
                    //触发location
                    mLocationClient.startLocation();
                } else {
                    mLocationClient.startLocation();
                }
            } else {
                mLocationClient.startLocation();
            }
        } else {
            mLocationClient.startLocation();
        }


    }


    private boolean checkFindLocation() {
        return PermissionUtil.check(activity, 1, new PermissionUtil.PermissionResult() {
            @Override
            public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                checkCoarseLocation();
            }
        });
    }

    private boolean checkCoarseLocation() {
        return PermissionUtil.check(activity, 0, new PermissionUtil.PermissionResult() {
            @Override
            public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                //触发location
                mLocationClient.startLocation();
            }
        });
    }

    /**
     * Runs on the activity's ON_DESTROY. The observer is registered only together with the client,
     * so mLocationClient is already set whenever this runs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroyLocation() {
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

    /**
     * AMap delivers fixes here. Each non-null fix is wrapped in a one-item Observable, which maps
     * it to a two-element array before the listener sees it; null fixes are dropped silently.
     */
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                Observable.just(aMapLocation).map(new Function<AMapLocation, double[]>() {
                    @Override
                    public double[] apply(AMapLocation aMapLocation) throws Exception {
                        LogUtil.log("aMapLocation" + aMapLocation.getErrorCode() + "==" + aMapLocation.getErrorInfo());
                        double[] data = new double[2];
                        // A fix at exactly 0,0 is treated as failure. onFailer runs, and
                        // onLocation still follows with {0, 0}, both on the main thread.
                        if (aMapLocation.getLatitude() == 0 && aMapLocation.getLongitude() == 0) {
                            locationListener.onFailer();
                        } else {

                            data[0] = aMapLocation.getLatitude();
                            data[1] = aMapLocation.getLongitude();
                        }
                        return data;
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<double[]>() {
                    @Override
                    public void accept(double[] data) throws Exception {
                        locationListener.onLocation(data);
                    }
                });

            }
        }
    };

    /**
     * Perturbs the point's radius and angle, then adds the offsets, and returns {lat, lng}.
     * Example: input 0,0 gives z 0 and theta 0.000003, so the result is {0.006, 0.0065}.
     */
    public static double[] gcj02_To_Bd09(double gg_lat, double gg_lng) {
        double x = gg_lng, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        double[] loc = {bd_lat, bd_lng};

        return loc;
    }

    /**
     * Approximately undoes gcj02_To_Bd09: it removes the offsets first, then subtracts the same
     * corrections computed from the shifted point, and returns {lat, lng}. Example: {0.006,
     * 0.0065} gives x 0 and y 0, so z is 0 and the result is {0, 0}.
     */
    public static double[] bd09_To_Gcj02(double bd_lat, double bd_lon) {
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        double[] loc = {gg_lat, gg_lng};


        return loc;
    }


    public interface LocationListener {
        void onLocation(double[] doubles);

        void onFailer();
    }

}
