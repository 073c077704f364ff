/*
 * Serializable station record holding from, to and end station names, a line type and a station
 * count, all as strings.
 */
package com.garvemex.app.common.train.bean;

import java.io.Serializable;

public class InterrTicket implements Serializable {
		private String fromStation;
		private String toStation;
		private String endStation;
		private String interrType;
		private String stationNums;
		/**
		 * Declaring the id after the fields has no effect; only its value matters to
		 * serialization.
		 */
		private static final long serialVersionUID = 1L;

		public String getFromStation() {
			return fromStation;
		}
		
		/**
		 * The parameter name differs from the field, but the value is stored unchanged in
		 * fromStation; the same holds for setToStation.
		 */
		public void setFromStation(String departureStation) {
			this.fromStation = departureStation;
		}
		
		public String getToStation() {
			return toStation;
		}
		
		public void setToStation(String getoffStation) {
			this.toStation = getoffStation;
		}
		public String getEndStation() {
			return endStation;
		}
		
		public void setEndStation(String endStation) {
			this.endStation = endStation;
		}
		public String getInterrType() {
			return interrType;
		}
		
		public void setInterrType(String interrType) {
			this.interrType = interrType;
		}
		public String getStationNums() {
			return stationNums;
		}
		
		public void setStationNums(String stationNums) {
			this.stationNums = stationNums;
		}
}
