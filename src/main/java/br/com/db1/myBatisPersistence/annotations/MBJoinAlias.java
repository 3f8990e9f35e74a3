package br.com.db1.myBatisPersistence.annotations;

public @interface MBJoinAlias {
	
	String name();

}
