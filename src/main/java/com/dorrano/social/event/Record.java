/*
 * Holds one key and one value in a two-slot Object array and casts them back to K and V on read.
 */
package com.dorrano.social.event;

public class  Record <K,V>{
	private Object [] record = new Object[2];
	
	public Record(K key,V value){
		record[0]=key;
		record[1]=value;
	}
	@SuppressWarnings("unchecked")
	public K getKey(){
		return (K) record[0];
	}
	
	@SuppressWarnings("unchecked")
	public V getValue(){
		return (V) record[1];
	}
}
