/*
 * Builds FileObject instances related to an existing one through FileObjectFactory: its children,
 * by resolving each listed name under it, and its parent, from its parent path string.
 */
package com.tf.io.custom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileObjectUtil {

	/**
	 * ファイルコンテナのファイルを列挙します。
	 * 
	 * @param fo ファイルコンテナ
	 * @return コンテナのファイルの列挙
	 */
	public static FileObject[] listFileObjects(FileObject fo)
	{
		List children = new ArrayList();
		String[] names = fo.list();
		for(int i=0; i < names.length; i++){
			String name = names[i];
			try{
				// A name that fails to resolve is skipped, so the result can be shorter than
				// list().
				FileObject child = FileObjectFactory.getChildFileObject(fo, name);
				children.add(child);
			}catch(Throwable x){
			}
		}
		return (FileObject[]) children.toArray(new FileObject[0]);
	}

	/**
	 * ファイルの親ファイルを返します。
	 * 
	 * @param fo ファイル
	 * @return 親ファイル
	 */
	public static FileObject getParentFileObject(FileObject fo) throws IOException
	{
		return FileObjectFactory.getFileObject(fo.getParent());
	}
}
