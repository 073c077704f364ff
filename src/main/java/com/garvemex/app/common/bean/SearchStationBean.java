/*
 * Describes one searched place: code, name, address, coordinates and city details, plus an
 * optional local file path and Bitmap. Coordinates can be set either as Double or from text; the
 * String setters parse the text and keep the old value on null or bad input. The Bitmap field is
 * transient, so Java serialization skips it and a deserialized copy has it null.
 */
package com.garvemex.app.common.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class SearchStationBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Includes POI, name, address, coordinates and adCode only; uploadFilePath, CityName, cityCode
	 * and bitmap are left out.
	 */
	@Override
	public String toString() {
		return "SearchStationBean [POI=" + POI + ", stationName=" + stationName
				+ ", stationAdd=" + stationAdd + ", longiTude=" + longiTude
				+ ", latiTude=" + latiTude + ", adCode=" + adCode + "]";
	}

	private String POI; // 地点编码
	private String stationName;// 车站名称
	private String stationAdd;// 地址
	private Double longiTude;// 经度
	private Double latiTude;// 纬度
	private String uploadFilePath;
	private String adCode; // 所在城市的编码
	private String CityName;
	/**
	 * Android's Bitmap is not Serializable, so without transient, serializing this bean would
	 * throw; a copy passed through serialization must reload its image.
	 */
	private transient Bitmap bitmap;
	public String getUploadFilePath() {
		return uploadFilePath;
	}

	public void setUploadFilePath(String uploadFilePath) {
		this.uploadFilePath = uploadFilePath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	private String cityCode;

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getPOI() {
		return POI;
	}

	public void setPOI(String pOI) {
		POI = pOI;
	}

	public String getAdCode() {
		return adCode;
	}

	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}

	public SearchStationBean() {
		super();
	}



	/**
	 * Leaves cityCode null; use the eight-argument form when it is known.
	 */
	public SearchStationBean(String POI, String stationName, String stationAdd,
			Double longiTude, Double latiTude, String adCode, String CityName) {
		super();
		this.POI = POI;
		this.stationName = stationName;
		this.stationAdd = stationAdd;
		this.longiTude = longiTude;
		this.latiTude = latiTude;
		this.adCode = adCode;
		this.CityName = CityName;
	}
	
	/**
	 * Without the city name, as the ticket screen builds its stations.
	 */
	public SearchStationBean(String POI, String stationName, String stationAdd,
			Double longiTude, Double latiTude, String adCode) {
		this(POI, stationName, stationAdd, longiTude, latiTude, adCode, null);
	}

	public SearchStationBean(String POI, String stationName, String stationAdd,
							 Double longiTude, Double latiTude, String adCode, String CityName,String cityCode) {
		super();
		this.POI = POI;
		this.stationName = stationName;
		this.stationAdd = stationAdd;
		this.longiTude = longiTude;
		this.latiTude = latiTude;
		this.adCode = adCode;
		this.CityName = CityName;
		this.cityCode = cityCode;
	}

	

		public String getStationName() {
			return stationName;
		}

		public void setStationName(String stationName) {
			this.stationName = stationName;
		}

		public String getStationAdd() {
			return stationAdd;
		}

		public void setStationAdd(String stationAdd) {
			this.stationAdd = stationAdd;
		}

		public Double getLongiTude() {
			return longiTude;
		}

		/**
		 * String.valueOf on a null Double gives the text "null", not null or an empty string.
		 */
		public String getStringLongiTude() {
			return String.valueOf(longiTude);
		}

		public void setLongiTude(Double longiTude) {
			this.longiTude = longiTude;
		}

		/**
		 * A null argument leaves the current value alone. Text like " 116.4 " becomes 116.4
		 * because parsing trims spaces, while text like "abc" only prints a stack trace and keeps
		 * the old value. A bare null literal passed to setLongiTude won't compile, as both
		 * overloads accept it; cast it to pick one.
		 */
		public void setLongiTude(String longiTude) {
			if (longiTude != null) {
				try {
					this.setLongiTude(Double.valueOf(Double
							.parseDouble(longiTude)));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}

		public Double getLatiTude() {
			return latiTude;
		}

		public String getStringLatiTude() {
			return String.valueOf(latiTude);
		}

		public void setLatiTude(Double latiTude) {
			this.latiTude = latiTude;
		}

		/**
		 * Follows the same rules as the String longitude setter: null or unparseable text keeps
		 * the previous latitude.
		 */
		public void setLatiTude(String latiTude) {
			if (latiTude != null) {
				try {
					this.setLatiTude(Double.valueOf(Double.parseDouble(latiTude)));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}

	

}
