/*
 * Decodes one 12-byte album record. Byte 0 gives the used flag, and bytes 4 to 11 become a
 * 16-character lowercase hex serial number.
 */
package com.tf.io.ipod;

public class SerialNumberRecord {
    private boolean albumUsed;
    private String serialNumber = "";
    
    public SerialNumberRecord(byte[] data) {
        
        int intAlbumUsed = (new Byte(data[0])).intValue();
        // Only the values 0 and 1 are handled; any other value leaves albumUsed at its default of
        // false.
        if(intAlbumUsed == 0) {
            this.albumUsed = false;
        } else if (intAlbumUsed == 1) {
            this.albumUsed = true;
        }
        for (int i = 4; i < 12; i++) {
            // Bytes are read unsigned and written as two hex digits each, so 0x0A gives "0a" and
            // 0x80 gives "80".
            int num = (new Byte(data[i])).intValue() & 0xFF;
            String hexString = String.format("%02x", num);
            this.serialNumber += hexString;
        }
    }
    
    public String getSerialNumber() {
        return serialNumber;
    }
    
    public boolean isAlbumUsed() {
        return albumUsed;
    }
    
    public String toString() {
        return "Serial num : " + serialNumber + ", album used? : " + albumUsed;
    }
}
