package com.evrovan.wenwen.utils.hash;

import java.util.zip.CRC32;

/**
 * Checksum of a byte sequence (CRC-32), used for the "cs" field of the user agent.
 */
public class HashCalculator {

	/**
	 * @return the CRC-32 of data as a (possibly negative) int
	 */
	public Integer hash(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data, 0, data.length);
		return Integer.valueOf((int) crc.getValue());
	}
}
