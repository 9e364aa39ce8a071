/*
 * Adds scan storage to the generic table lookups: save a scan, find or delete one by its timestamp
 * string, or fetch the last one.
 */
package com.obronex.mcd_mate.dao;

import com.obronex.mcd_mate.model.QRScan;

/**
 * DAO for stored QR scans.
 */
public interface IQRScanDAO extends IGenericDAO{

	public void saveScan(QRScan scan);
	
	public QRScan findScanByTimestamp(String timestamp);
	
	public void deleteScan(String timestamp);
	
	public QRScan findLastScan();
}
