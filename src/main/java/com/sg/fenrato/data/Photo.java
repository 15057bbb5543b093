package com.sg.fenrato.data;

public class Photo extends AwardData
{

	private int photoId;

	public Photo(int photoId)
	{
		this.photoId = photoId;
	}
	
	/**
	 * Parses "Photo@photoId" in the order toString writes.
	 */
	public Photo(String[] value)
	{
		super(value);
		// Slot 0 holds the name "Photo", so photoId is read from index 1.
		int index = 1;
		this.photoId = (int) toValue(int.class, value[index++]);
	}
	
	public int getPhotoId()
	{
		return photoId;
	}
	
	public String toString()
	{
		return toString(photoId);
	}
}
