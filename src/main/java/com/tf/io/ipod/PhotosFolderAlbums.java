/*
 * Reads and rewrites the iPod's PhotosFolderAlbums file, which is a 0x54-byte header followed by
 * 0x204-byte album records. The constructor parses the records into PhotoAlbum objects. save
 * inserts one new album in sorted position and writes the header and all records back, keeping the
 * old file as a .tmp copy in the meantime. The static tempFile lets IPodSync.restoreTempFile put
 * that copy back.
 */
package com.tf.io.ipod;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class PhotosFolderAlbums extends PrefsFile {
    public static final String ALBUMS_PATH = "/iPod_Control/iTunes/PhotosFolderAlbums";
    public static final int ALBUM_RECORD_SIZE = 0x0204;
    public static final int ALBUMS_OFFSET = 0x54;
    /**
     * Static, so it names the temp file of the most recent save across all instances.
     */
    public static File tempFile; // = null
    
    /**
     * Stays null when the file did not exist, and save then returns without writing.
     */
    File file; // = null
    
    /**
     * the header flags
     */
    int flags;
    /**
     * the number of albums
     */
    int albumCount;
    
    /**
     * the album list
     */
    Vector albums;
    
    public PhotosFolderAlbums(File photosFolderAlbumsFile) throws IOException {
        super(photosFolderAlbumsFile);
        if(isExisting()) {
            this.file = photosFolderAlbumsFile;
            this.parseAlbums();
        }
    }
    
    /**
     * parse album information from PhotosFolderAlbums
     * @throws UnsupportedEncodingException
     */
    public void parseAlbums() throws UnsupportedEncodingException {
        flags = data[0x08];
        // The count is one signed byte, so a stored value of 0x80 or more is negative and no
        // albums are read.
        albumCount = data[0x0c];
        albums = new Vector();
        
        for(int i = 0; i < albumCount; i++) {
            // Record i begins at 0x54 + 0x204 * i, so the second record (i = 1) runs from 0x258 up
            // to 0x45c.
            int offset = 0x54 + i * ALBUM_RECORD_SIZE;
            byte[] recordData = new byte[ALBUM_RECORD_SIZE];
            System.arraycopy(data, offset, recordData, 0, ALBUM_RECORD_SIZE);
            albums.add(new PhotoAlbum(this, recordData));
        }
    }
    
    public Vector getAlbums() {
        return this.albums;
    }
    
    /**
     * Builds a fresh record with id 1, the name's length in UTF-16 units at 0x14 and the UTF-16LE
     * name from 0x16. Every other byte stays zero.
     */
    public PhotoAlbum newAlbum(String albumName) throws UnsupportedEncodingException {
        byte[] nameData = albumName.getBytes("UTF-16LE");
        byte[] albumData = new byte[ALBUM_RECORD_SIZE];
        albumData[0x10] = 0x01;
        albumData[0x14] = (new Integer(nameData.length / 2)).byteValue();
        for (int i = 0; i < nameData.length; i++) {
            albumData[0x16 + i] = nameData[i];
        }
        return new PhotoAlbum(this, albumData);
    }
    
    /**
     * Adds the new album before the first album that sorts after it, or puts it in place of an
     * album with the same name. Then writes the header and every record; the buffer and the count
     * follow the albums written.
     */
    public byte[] buildFileBytes(String album) throws UnsupportedEncodingException {
        PhotoAlbum newAlbum = newAlbum(album);
        albums.add(newAlbum);
        
        // The loop stops at size - 1, so the new album, now last, is never compared with itself.
        // When no earlier album sorts after it or matches it, it stays at the end.
        for (int i = 0; i < albums.size()-1; i++) {
            PhotoAlbum a = (PhotoAlbum)albums.get(i);
            if (a.compareTo(newAlbum) > 0) {
                albums.remove(newAlbum);
                albums.insertElementAt(newAlbum, i);
                break;
            }
            else if(a.compareTo(newAlbum) == 0) {
                // On a name match the appended copy is removed first and then the old album at i,
                // so the new record takes the old one's place and the count does not grow.
                albums.remove(albums.size()-1);
                albums.remove(i);
                albums.insertElementAt(newAlbum, i);
                break;
            }
        }
        // The buffer is sized for the albums now in the list: three albums give 0x54 + 3 * 0x204 =
        // 1632 bytes. Only the header is copied from the old data; every record is rewritten from
        // the PhotoAlbum objects.
        byte[] newFileData = new byte[ALBUMS_OFFSET + ALBUM_RECORD_SIZE * albums.size()];
        System.arraycopy(data, 0, newFileData, 0, ALBUMS_OFFSET);
        
        // The list itself has changed, so the parsed state now includes the new album as well.
        albumCount = albums.size();
        newFileData[0x0c] = (new Integer(albumCount)).byteValue();
        
        for(int i = 0; i < albums.size(); i++) {
            PhotoAlbum a = (PhotoAlbum)albums.get(i);
            System.out.println(a.getRecord().length + " , " + newFileData.length + " , " + (ALBUMS_OFFSET + ALBUM_RECORD_SIZE * i) + " , " + ALBUM_RECORD_SIZE);
            System.arraycopy(a.getRecord(), 0, newFileData, ALBUMS_OFFSET + ALBUM_RECORD_SIZE * i, ALBUM_RECORD_SIZE);
        }
        return newFileData;
    }
    
    /**
     * Order matters here. The original file is renamed to .tmp before the new file is created, and
     * the temp copy is deleted only after the write and the close succeed. A failure in between
     * leaves the .tmp file for restoreTempFile.
     */
    public void save(String newAlbum) throws UnsupportedEncodingException, IOException, IPodException {
        if(file == null) 
            return;
        
        String fileToString = file.getAbsolutePath();
        
        // keep the original file as .tmp until the new one is written
        tempFile = new File(file.getAbsolutePath() + ".tmp");
        if(tempFile.exists()) {
            tempFile.delete();
            tempFile = new File(file.getAbsolutePath() + ".tmp");
        }
        // If the copy still exists when the JVM exits, deleteOnExit removes it then.
        tempFile.deleteOnExit();
    
        //rename PhotosFolderAlbums to .tmp
        if(!file.renameTo(tempFile)) {
            throw new IPodException("Temp File Creation Failed");
        }
        
        File newAlbumsFile = new File(fileToString);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(newAlbumsFile));
        try {
            bos.write(buildFileBytes(newAlbum));
        } finally {
            bos.close();
        }
        //delete .tmp file
        tempFile.delete();
    }
    
    
}
