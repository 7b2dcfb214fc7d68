/*
 * Plain mutable record of one location fix and its resolved address, as passed to
 * LocationChangeListener.onLocationChange. Every field is public, and each one has a getter and
 * setter that read or write it directly, with no checks or conversion. Numbers use boxed types, so
 * each can be null to mean "not set". Callers must check for null before unboxing, or they will
 * get a NullPointerException.
 */
package com.jalroria.lib.lbs;

/**
 * 位置信息
 */
public final class Location {

    /**
     * 标签，用于区分位置来源
     */
    public String provider;


    /**
     * 经度
     */
    public Double longitude;


    /**
     * 纬度
     */
    public Double latitude;


    /**
     * 精度
     */
    public Float accuracy;


    /**
     * 速度
     */
    public Float speed;


    /**
     * 方向角
     */
    public Float bearing;


    /**
     * 海拔
     */
    public Double altitude;


    /**
     * 国家
     */
    public String country;


    /**
     * 省份
     */
    public String province;


    /**
     * 城市
     */
    public String city;


    /**
     * 区县码
     */
    public String adCode;


    /**
     * 城市区号
     */
    public String cityCode;


    /**
     * 地区
     */
    public String district;


    /**
     * 地址
     */
    public String address;


    /**
     * 描述
     */
    public String description;


    /**
     * 街道
     */
    public String street;


    /**
     * 门牌号
     */
    public String streetNum;


    /**
     * POI名称
     */
    public String poiName;


    /**
     * AOI名称
     */
    public String aoiName;


    /**
     * 坐标类型
     */
    public String coordType;


    /**
     * 定位详细信息
     */
    public String locationDetail;


    /**
     * 建筑ID
     */
    public String buildingId;


    /**
     * 定位状态码
     */
    public Integer errorCode;


    /**
     * 错误信息
     */
    public String errorInfo;


    /**
     * 定位场景
     */
    public Integer conScenario;


    /**
     * 定位结果来源类型
     */
    public Integer locationType;


    /**
     * 标签，用于区分位置来源
     *
     * @return String?
     */
    public final String getProvider() {
        // Returns the field as is, possibly null.
        return this.provider;
    }


    /**
     * Replaces the provider tag as given; null is accepted and clears it.
     */
    public final void setProvider(String provider) {
        this.provider = provider;
    }


    /**
     * 经度
     *
     * @return Double?
     */
    public final Double getLongitude() {
        return this.longitude;
    }


    /**
     * No range check: a longitude outside -180 to 180 degrees is stored unchanged.
     */
    public final void setLongitude(Double longitude) {
        this.longitude = longitude;
    }


    /**
     * 纬度
     *
     * @return Double?
     */
    public final Double getLatitude() {
        return this.latitude;
    }


    /**
     * Also unchecked, so values beyond -90 to 90 degrees are kept as given. A null latitude
     * alongside a non-null longitude is allowed.
     */
    public final void setLatitude(Double latitude) {
        this.latitude = latitude;
    }


    /**
     * 精度
     *
     * @return Float?
     */
    public final Float getAccuracy() {
        return this.accuracy;
    }


    /**
     * Accepts any Float, including negative, NaN or infinite values, with no validation.
     */
    public final void setAccuracy(Float accuracy) {
        this.accuracy = accuracy;
    }


    /**
     * 速度
     *
     * @return Float?
     */
    public final Float getSpeed() {
        return this.speed;
    }


    /**
     * Stored without conversion or clamping.
     */
    public final void setSpeed(Float speed) {
        this.speed = speed;
    }


    /**
     * 方向角
     *
     * @return Float?
     */
    public final Float getBearing() {
        return this.bearing;
    }


    /**
     * Bearing is not normalised, so 370 stays 370 rather than becoming 10.
     */
    public final void setBearing(Float bearing) {
        this.bearing = bearing;
    }


    /**
     * 海拔
     *
     * @return Double?
     */
    public final Double getAltitude() {
        return this.altitude;
    }


    /**
     * Altitude may be null even when latitude and longitude are set, because the fields are
     * independent.
     */
    public final void setAltitude(Double altitude) {
        this.altitude = altitude;
    }


    /**
     * 国家
     *
     * @return String?
     */
    public final String getCountry() {
        return this.country;
    }


    public final void setCountry(String country) {
        this.country = country;
    }


    /**
     * 省份
     *
     * @return String?
     */
    public final String getProvince() {
        return this.province;
    }


    public final void setProvince(String province) {
        this.province = province;
    }


    /**
     * 城市
     *
     * @return String?
     */
    public final String getCity() {
        return this.city;
    }


    public final void setCity(String city) {
        this.city = city;
    }


    /**
     * 区县码
     *
     * @return String?
     */
    public final String getAdCode() {
        return this.adCode;
    }


    /**
     * Code strings are kept as text, so leading zeros survive; nothing here parses them as
     * numbers.
     */
    public final void setAdCode(String adCode) {
        this.adCode = adCode;
    }


    /**
     * 城市区号
     *
     * @return String?
     */
    public final String getCityCode() {
        return this.cityCode;
    }


    public final void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }


    /**
     * 地区
     *
     * @return String?
     */
    public final String getDistrict() {
        return this.district;
    }


    public final void setDistrict(String district) {
        this.district = district;
    }


    /**
     * 地址
     *
     * @return String?
     */
    public final String getAddress() {
        // The address is stored on its own and is not rebuilt from country, province, city and
        // street when those change.
        return this.address;
    }


    public final void setAddress(String address) {
        this.address = address;
    }


    /**
     * 描述
     *
     * @return String?
     */
    public final String getDescription() {
        return this.description;
    }


    public final void setDescription(String description) {
        this.description = description;
    }


    /**
     * 街道
     *
     * @return String?
     */
    public final String getStreet() {
        return this.street;
    }


    public final void setStreet(String street) {
        this.street = street;
    }


    /**
     * 门牌号
     *
     * @return String?
     */
    public final String getStreetNum() {
        return this.streetNum;
    }


    public final void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }


    /**
     * POI名称
     *
     * @return String?
     */
    public final String getPoiName() {
        return this.poiName;
    }


    public final void setPoiName(String poiName) {
        this.poiName = poiName;
    }


    /**
     * AOI名称
     *
     * @return String?
     */
    public final String getAoiName() {
        return this.aoiName;
    }


    public final void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }


    /**
     * 坐标类型
     *
     * @return String?
     */
    public final String getCoordType() {
        return this.coordType;
    }


    /**
     * The coordinate type is a free string and is not used to convert longitude or latitude.
     */
    public final void setCoordType(String coordType) {
        this.coordType = coordType;
    }


    /**
     * 定位详细信息
     *
     * @return String?
     */
    public final String getLocationDetail() {
        return this.locationDetail;
    }


    public final void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }


    /**
     * 建筑ID
     *
     * @return String?
     */
    public final String getBuildingId() {
        return this.buildingId;
    }


    public final void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }


    /**
     * 定位状态码
     *
     * @return Integer?
     */
    public final Integer getErrorCode() {
        // Returns the boxed value, so comparing two codes with == compares Integer references. Use
        // equals, or unbox after a null check.
        return this.errorCode;
    }


    /**
     * Setting a non-null errorCode does not clear the coordinates or the address; each field
     * changes only through its own setter.
     */
    public final void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }


    /**
     * 错误信息
     *
     * @return String?
     */
    public final String getErrorInfo() {
        return this.errorInfo;
    }


    /**
     * errorInfo and errorCode are set separately, so either can be present without the other.
     */
    public final void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }


    /**
     * 定位场景
     *
     * @return Integer?
     */
    public final Integer getConScenario() {
        return this.conScenario;
    }


    /**
     * Boxed like errorCode; null means it was never set.
     */
    public final void setConScenario(Integer conScenario) {
        this.conScenario = conScenario;
    }


    /**
     * 定位结果来源类型
     *
     * @return Integer?
     */
    public final Integer getLocationType() {
        return this.locationType;
    }


    /**
     * Boxed like errorCode; null means it was never set.
     */
    public final void setLocationType(Integer locationType) {
        this.locationType = locationType;
    }
}
