/*
 * Byte copies between files and streams, and reading a file or stream into one string. Each method
 * catches its failures and reports them as false or null instead of throwing.
 */
package com.torrorex.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public final class FileUtils {

    /**
     * Copy a file from one place to another.
     * 
     * @param source The file to be copied
     * @param target The target to be copied to
     * @return True on success or false on failure.
     */
    public static boolean copyFile(File source, File target) {
        boolean res = false;
        OutputStream output = null;
        InputStream input = null;
        try {
            try {
                input = new FileInputStream(source);
                output = new FileOutputStream(target);

                // Uses a 1 MiB buffer, and copying stops at the first read returning 0 or less. An
                // existing target is truncated.
                byte[] buf = new byte[1024 * 1024];
                int bytesRead;

                while ((bytesRead = input.read(buf)) > 0) {
                    output.write(buf, 0, bytesRead);
                }
                output.flush();

                // Set only after every chunk was written and flushed. A later close failure does
                // not clear it.
                res = true;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return res;
    }
    
    
    /**
     * The caller owns src: it is read to its end but not closed here. If writing fails, a partly
     * written file is left behind.
     */
    public static boolean writeStreamToFile(InputStream src, File desFile){
    	OutputStream output = null;
    	try{
	         output = new FileOutputStream(desFile);
	         byte[] buffer = new byte[1024];
	         int bytesRead = 0;
	         while((bytesRead = src.read(buffer)) > 0){
	                output.write(buffer, 0, bytesRead);
	         }
	         return true;
        }catch (Exception | Error e) {
        	return false;
        }finally{
              try{
            	  if(output != null){
            		  output.close() ;
            	  }
              }catch(Exception e){
                   e.printStackTrace();
              }
         }
    }
    
    /**
     * The FileInputStream opened here is passed on and closed by this method once read.
     */
    public static String readFileToString(File f){
    	// A missing file or a read failure gives null.
    	try(InputStream src = new FileInputStream(f)){
    		return readStreamToString(src);
        }catch (Exception | Error e) {
        	return null;
        }
    }
    
    public static String readStreamToString(InputStream src){
    	try{
    		// Uses the platform default charset and joins lines with no separator, so "a\nb"
    		// becomes "ab". src is not closed here.
    		BufferedReader br = new BufferedReader(new InputStreamReader(src));
    		StringBuffer sBuffer = new StringBuffer();
    		String line;
            while ((line = br.readLine()) != null) {
            	sBuffer.append(line);
            }
            return sBuffer.toString();
        }catch (Exception | Error e) {
        	return null;
        }
     
    }
}
