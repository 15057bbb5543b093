/*
 * Saves and loads the shared GUserData object as binary files in libGDX local storage, with one
 * file per record id. Each write method opens its file in overwrite mode, passes a
 * DataOutputStream to one GUserData serializer, then closes it. Each read method passes a
 * DataInputStream over an existing file to the matching GUserData deserializer. A read only makes
 * sense when paired with the writer that produced the file, because GUserData alone fixes the byte
 * layout. I/O errors are printed and swallowed, so no method reports failure to its caller.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.sg.cyvidex.gameLogic.game.GUserData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

public class GRecord
	{
		
		/**
		 * writeRecord, writeUserIdRecord and writeOpenRecord all use this prefix, so for one recordID
		 * the last of them to run replaces what the others wrote. For example, recordID 3 gives
		 * "sg_game_dayDayUp_3".
		 */
		private static final String RECORD_NAME="sg_game_dayDayUp_";
		/**
		 * Prefix of a second file kept apart from the RECORD_NAME ones and used only by
		 * writeRecorddata and readRecorddata; recordID 3 gives "sg_game_data3", with no separator
		 * before the number.
		 */
		private static final String RECORD_NAME1="sg_game_data";
		public interface RecordReader
			{
				/**
				 *读取操作
				 * @param dataIn
				 */
				public void read(DataInputStream dataIn)
						throws IOException;
			}
		public interface RecordOpenReader
			{
				/**
				 *读取操作
				 * @param dataIn
				 */
				public void readOpen(DataInputStream dataIn)
						throws IOException;
			}
		public interface RecordWriter
			{
				/**
				 *写入操作
				 * @param dataOut
				 */
				public void write(DataOutputStream dataOut)
						throws IOException;
			}
		public interface RecordOpenWriter
			{
				/**
				 *写入操作
				 * @param dataOut
				 */
				public void writeOpen(DataOutputStream dataOut)
						throws IOException;
			}
		/**
		 * 读取记录
		 */
		public static void readRecord(int recordID)
			{
				String name=RECORD_NAME+recordID+"";
				FileHandle file=Gdx.files.local(name);
				// When no file exists yet nothing is read, so GUserData keeps the values it
				// already holds.
				if(!file.exists())
					{
						File dir=new File(Gdx.files.getLocalStoragePath(),name);
						FileHandle fileFist=new FileHandle(dir);
					}
				else
					{
						DataInputStream dis=new DataInputStream(file.read());
						try
							{
								// Expects the bytes laid out by the GUserData.write call in
								// writeRecord; a file last written by writeUserIdRecord or
								// writeOpenRecord has the same name but another layout.
								GUserData.getUserData().read(dis);
					
								dis.close();
							}
						catch(IOException e)
							{
								// Failures such as reaching end of file early are only printed, so
								// the caller cannot tell a failed load from a successful one.
								e.printStackTrace();
							}
					}
			}
		/**
		 * 读取记录
		 */
		public static void readRecorddata(int recordID)
			{
				String name=RECORD_NAME1+recordID+"";
				FileHandle file=Gdx.files.local(name);
				if(!file.exists())
					{
						File dir=new File(Gdx.files.getLocalStoragePath(),name);
						FileHandle fileFist=new FileHandle(dir);
					}
				else
					{
						DataInputStream dis=new DataInputStream(file.read());
						try
							{
								// Pairs only with writeRecorddata, the one writer of the
								// RECORD_NAME1 file.
								GUserData.getUserData().readdata(dis);
					
								dis.close();
							}
						catch(IOException e)
							{
								e.printStackTrace();
							}
					}
			}

		/**
		 * 写入记录
		 * @param recordID 当前记录索引
		 */
		public static void writeRecord(int recordID)
			{
				FileHandle file=Gdx.files.local(RECORD_NAME+recordID);
				// write(false) replaces any existing content instead of appending, so each save
				// holds a single snapshot.
				DataOutputStream dataOut=new DataOutputStream(file.write(false));
				try
					{
						GUserData.getUserData().write(dataOut);
						dataOut.close();
					}
				catch(IOException e)
					{
						e.printStackTrace();
					}
			}
		/**
		 * 写入记录
		 * @param recordID 当前记录索引
		 */
		public static void writeRecorddata(int recordID)
			{
				FileHandle file=Gdx.files.local(RECORD_NAME1+recordID);
				DataOutputStream dataOut=new DataOutputStream(file.write(false));
				try
					{
						// Its output is what readRecorddata parses back through
						// GUserData.readdata.
						GUserData.getUserData().writedata(dataOut);
						dataOut.close();
					}
				catch(IOException e)
					{
						e.printStackTrace();
					}
			}
		/**
		 * 读取记录
		 */
		public static void readUserIdRecord(int recordID)
			{
				
				String name=RECORD_NAME+recordID+"";
				FileHandle file=Gdx.files.local(name);
				if(!file.exists())
					{
						File dir=new File(Gdx.files.getLocalStoragePath(),name);
						FileHandle fileFist=new FileHandle(dir);
					}
				else
					{
						DataInputStream dis=new DataInputStream(file.read());
						try
							{
								// This only parses a file produced by writeUserIdRecord.
								GUserData.getUserData().read_userId(dis);
					
								dis.close();
							}
						catch(IOException e)
							{
								e.printStackTrace();
							}
					}
			}
		/**
		 * 写入记录
		 * @param recordID 当前记录索引
		 */
		public static void writeUserIdRecord(int recordID)
			{
				FileHandle file=Gdx.files.local(RECORD_NAME+recordID);
				DataOutputStream dataOut=new DataOutputStream(file.write(false));
				try
					{
						// The counterpart of GUserData.read_userId, which readUserIdRecord calls.
						GUserData.getUserData().write_userId(dataOut);
						dataOut.close();
					}
				catch(IOException e)
					{
						e.printStackTrace();
					}
			}
		/**
		 * 读取记录
		 */
		public static void readOpenRecord(int recordID)
			{
				
				String name=RECORD_NAME+recordID+"";
				FileHandle file=Gdx.files.local(name);
				if(!file.exists())
					{
						File dir=new File(Gdx.files.getLocalStoragePath(),name);
						FileHandle fileFist=new FileHandle(dir);
					}
				else
					{
						DataInputStream dis=new DataInputStream(file.read());
						try
							{
								// Reads the layout produced by writeOpenRecord; because the file
								// name is shared, this only fits when writeOpenRecord was the last
								// writer for this recordID.
								GUserData.getUserData().readOpen(dis);
					
								dis.close();
							}
						catch(IOException e)
							{
								e.printStackTrace();
							}
					}
			}
		/**
		 * 写入记录
		 * @param recordID 当前记录索引
		 */
		public static void writeOpenRecord(int recordID)
			{
				
				FileHandle file=Gdx.files.local(RECORD_NAME+recordID);
				DataOutputStream dataOut=new DataOutputStream(file.write(false));
				try
					{
						// Writes through GUserData.writeOpen, the counterpart of the readOpen call
						// in readOpenRecord.
						GUserData.getUserData().writeOpen(dataOut);
						dataOut.close();
					}
				catch(IOException e)
					{
						e.printStackTrace();
					}
			}
		
	}
