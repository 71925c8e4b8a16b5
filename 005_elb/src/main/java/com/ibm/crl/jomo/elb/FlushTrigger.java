package com.ibm.crl.jomo.elb;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 
 * <p>
 * Sets the flush flag byte at a given offset in the ".elbswap" file of a
 * persistence directory.
 * 
 */
public class FlushTrigger {
	
	/**
	 * 
	 * @param args
	 *            1st para : persistence directory holding the swap file. 2nd para: offset
	 *            of the flag byte in the swap file
	 */
	public static void main(String[] args) {
		if (args.length != 2) {
			System.err.println("Persistent Directory or Offset not specified.");
			System.exit(2);
		}

		String      persistenceDir = args[0];
		int         position = Integer.parseInt(args[1]);
		File        swapFile;
		RandomAccessFile raf = null;
		FileChannel fc = null;
		MappedByteBuffer mbb = null;

		swapFile = new File(persistenceDir, ".elbswap");
		
		if(!swapFile.exists()){
			System.err.println("swap file not found , exit");
			System.exit(2);
		}
		
		try {
			// memory mapped file are not guaranteed to be written to disk except FileChannel.force()
			raf = new RandomAccessFile(swapFile,"rw");
			fc = raf.getChannel();
			// Only bytes 0 and 1 are mapped, so the offset must be 0 or 1; other values throw an
			// uncaught IndexOutOfBoundsException. A shorter file is extended by the read-write
			// mapping.
			mbb = fc.map(FileChannel.MapMode.READ_WRITE, 0, 2);
			// not thread safe
			if(mbb.get(position) == 1){
		        System.err.println("old data in index : " + position + " has not been process , exit");
			}
			else{
				mbb.put(position, (byte)1);
			}
	        // Exit 0 whether or not the flag was set; 2 marks bad arguments or no swap file, 1 an
	        // I/O failure.
	        System.exit(0);
		} catch (FileNotFoundException e) {
			System.err.println("swap file not found. exit");
			System.exit(1);
		} catch (IOException e) {
			System.err.println("failed to read or write swap file. exit");
			System.exit(1);
		}
	}
}
