/*
 * Gets the device position in two independent ways through one lazily created singleton.
 * getLoacattion stores a callback and starts a one-shot, high-accuracy AMap client that reports
 * latitude, longitude and address to it, or an error code. startGg instead uses the system
 * LocationManager, preferring the network provider over GPS, and writes coordinates as strings
 * into CacheHelper under "latitude" and "longitude" rather than calling the callback. Both paths
 * share the singleton's state, so a new getLoacattion call replaces the callback of an earlier
 * one, and stop() releases the AMap client and removes the system listener.
 */
package com.briverel.order.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.utils.ToastUtils;

import java.util.List;
import java.util.Locale;

import briverel.common.helper.cache.CacheHelper;

/**
 * 高德定位方法
 */
public class LocationUtils {
    /**
     * The single shared instance is created by getInstance; the constructor is private, so
     * initOption runs once for the life of the instance.
     */
    static LocationUtils mLocationUtils;
    /**
     * This is the one callback the AMap listener reports to; each getLoacattion call overwrites
     * it, and it is read when a result arrives, not when the request starts.
     */
    OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;
    private LocationUtils() {
        //初始化定位参数
        initOption();
    }
    /**
     * The null check is repeated inside the lock, so two first callers racing past the outer check
     * still construct only one instance.
     */
    public static LocationUtils getInstance() {
        if (mLocationUtils == null) {
            synchronized (LocationUtils.class) {
                if (mLocationUtils == null) {
                    mLocationUtils = new LocationUtils();
                }
            }
        }
        return mLocationUtils;
    }
    /**
     * The listener is stored before init so the AMap callback can reach it; an exception from init
     * is printed and then reported through onFail.
     */
    public void getLoacattion(OnLocationChangedListener onLocationChangedListener){
        this.mListener=onLocationChangedListener;
        try {
            //初始化定位
            init();

        } catch (Exception e) {
            e.printStackTrace();
            if(mListener!=null){
                mListener.onFail(AMapLocation.ERROR_CODE_FAILURE_INIT,e.toString());
            }
        }

    }
    /**
     * The option object is built once and reused by every client that init creates, so a change
     * here applies to all later requests; setOnceLocation limits each client to a single fix.
     */
    private void initOption() {
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置返回地址信息
        mLocationOption.setNeedAddress(true);
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //只定位一次
          mLocationOption.setOnceLocation(true);
        //设置是否返回最新位置
            mLocationOption.setOnceLocationLatest(true);
    }
    public void stop(){
        if(null != mlocationClient){
            mlocationClient.stopLocation();
            //销毁定位客户端
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        //结束监听定位
        if(locationManager!=null) {
            // locationListener is kept after removal so later calls can register it again.
            if (locationListener != null) {
                locationManager.removeUpdates(locationListener);
            }
        }
    }

    /**
     * This relies on mLocationOption already being set, which the constructor ensures; the client
     * is built on the application context, and an exception from its constructor propagates to
     * getLoacattion's catch.
     */
    private void init() throws Exception {
        // Each call stops and destroys any earlier client before creating a new one.
        if(null != mlocationClient){
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = new AMapLocationClient(BaseApplication.app);
        //设置定位监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    // Error code 0 means success; any other code is passed with its info text to
                    // onFail, and a null location is dropped with no callback at all.
                    if (amapLocation.getErrorCode() == 0) {
                        //定位成功回调信息
                        amapLocation.getAltitude();//获取海拔
                        amapLocation.getLocationType();
                          if(mListener!=null){
                              // Latitude is passed first and longitude second, followed by the
                              // address string that setNeedAddress(true) asked AMap to fill.
                              mListener.onSuccess(amapLocation.getLatitude(),amapLocation.getLongitude(),amapLocation.getAddress());
                          }
                    } else {
                        //回调错误码和错误信息
                        if(mListener!=null){
                            mListener.onFail(amapLocation.getErrorCode(),amapLocation.getErrorInfo());
                        }
                       }
                }

            }
        });

        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
//启动定位
        mlocationClient.startLocation();
    }


    //系统定位管理器
    private LocationManager locationManager;
    //位置提供者(优先网络定位，没有就用GPS定位)
    String locationProvider;
    /**
     * Callers of getLoacattion implement this; onFail receives AMap error codes, including
     * ERROR_CODE_FAILURE_INIT when the client could not be created.
     */
    public interface OnLocationChangedListener{
        void onSuccess(double lat,double lalong,String address);
        void onFail(int errCode,String errInfo);
    }
    //监听状态
    public LocationListener locationListener = new LocationListener() {
        //位置变化时，缓存变化后的经纬度
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // Values are stored as decimal strings, so 31.5 and 121.25 are cached as "31.5"
                // and "121.25"; each update overwrites the previous pair.
                CacheHelper.getVar().put("latitude",latitude+"");
                CacheHelper.getVar().put("longitude",longitude+"");
            }
        }

        //状态改变
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }


        @Override
        public void onProviderDisabled(String provider) {
        }

    };
    /**
     * The Activity is needed because permission requests are made against it. When neither the
     * network nor the GPS provider is enabled, the method shows a toast and returns without
     * touching the cache or registering a listener.
     */
    public void startGg(Activity context){
        //实例化位置管理器
        locationManager = (LocationManager) BaseApplication.app.getSystemService(Context.LOCATION_SERVICE);
        //获取当前可用的位置提供者
        List<String> providers = locationManager.getProviders(true);

        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是网络定位
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS定位
            locationProvider = LocationManager.GPS_PROVIDER;
        } else {
            ToastUtils.showToast("请打开定位");
            return;
        }
        // Runtime permission checks apply only from API 23; below that, the else branch reads the
        // location directly. When either permission is missing, this call only requests both with
        // code 1000, the result goes to the Activity's onRequestPermissionsResult, and no location
        // is read here.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ){
                ActivityCompat.requestPermissions(context, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                }, 1000);
            } else {
                //获取位置提供器，GPS或是NetWork
                Location location = locationManager.getLastKnownLocation(locationProvider);
                // A cached fix is cached and reverse-geocoded off the UI thread, but not reported;
                // otherwise updates every 3 s or 1 m continue until stop().
                if (location != null) {
                    CacheHelper.getVar().put("latitude",location.getLatitude()+"");
                    CacheHelper.getVar().put("longitude",location.getLongitude()+"");
                    //有上次位置就获取地址信息
                    new Thread(() -> getAddress(context, location)).start();
                } else {
                    //3秒更新一次，或最小位移变化超过1米更新一次
                    locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
                }
            }
        }else {
            //获取位置提供器，GPS或是NetWork
            Location location = locationManager.getLastKnownLocation(locationProvider);
            // This follows the same cache-or-subscribe logic as the API 23+ branch, without the
            // permission check.
            if (location != null) {
                CacheHelper.getVar().put("latitude",location.getLatitude()+"");
                CacheHelper.getVar().put("longitude",location.getLongitude()+"");
                //有上次位置就获取地址信息
                new Thread(() -> getAddress(context, location)).start();
            } else {
                //3秒更新一次，或最小位移变化超过1米更新一次
                locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
            }
        }
    }
    //逆向地理编码，经纬度==》地址
    private List<Address> getAddress(Activity context, Location location) {
        // The result stays null when location is null or the lookup throws; with maxResultNum set
        // to 1, the list holds at most one address.
        List<Address>  result=null;
        final int maxResultNum = 1;
        if (location != null) {
            // Geocoder.getFromLocation blocks on I/O, which is why startGg calls this method on a
            // new thread; exceptions are printed and swallowed, leaving result null.
            try {
                //创建地理编码
                Geocoder gc = new Geocoder(context, Locale.getDefault());
                //创建地址集合
                result = gc.getFromLocation(location.getLatitude(), location.getLongitude(), maxResultNum);
                Log.e("TAG","获取地址信息："+result.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
