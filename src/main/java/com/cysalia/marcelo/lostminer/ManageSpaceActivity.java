/*
 * Settings screen that frees app storage through three buttons: a light cache clear, removal of
 * multiplayer worlds, and a full wipe. Each click runs its delete directly inside the click
 * handler and then disables the buttons whose work is done. Deletion walks directory trees
 * depth-first. deleteRecursiveSpecial spares any path containing the worlds, texture, old texture
 * or skins folder name. deleteFiles filters the top-level entries of the app data folder and of
 * the SDManage private folder by name. Going back or pausing finishes the activity.
 */
package com.cysalia.marcelo.lostminer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.cysalia.marcelo.lostminer.droidstuff.myResources;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.SDManage;

import java.io.File;

public class ManageSpaceActivity extends Activity
{
	private Activity ativ;
	private Button button_cache;
	private Button button_multiplayer;
	private Button button_all;

	/**
	 * Creates the shared ClassContainer resource holder and sets its context only when they are
	 * missing, so an existing holder and context are kept, then asks SDManage for the private
	 * folder path.
	 */
	private String getInternalPrivateDir(Context context)
	{
		if (ClassContainer.res == null)
		{
			ClassContainer.res = new myResources();
		}
		if (ClassContainer.res.context == null)
		{
			ClassContainer.res.context = context;
		}
		return SDManage.getInternalPrivateDir();
	}

	/**
	 * Children are deleted before their parent because File.delete does not remove a non-empty
	 * directory. The path is logged even when delete returns false.
	 */
	private void deleteRecursive(File fileOrDirectory)
	{
		if (fileOrDirectory.isDirectory())
		{
			for (File child : fileOrDirectory.listFiles())
			{
				deleteRecursive(child);
			}
		}
		fileOrDirectory.delete();
		MLogger.println("deleting " + fileOrDirectory.getAbsolutePath());
	}

	/**
	 * The keep test is a substring match on the full path, so anything whose path contains a kept
	 * folder name survives. Parents of kept files are tried, but they stay because they are still
	 * non-empty.
	 */
	private void deleteRecursiveSpecial(File fileOrDirectory)
	{
		if (fileOrDirectory.isDirectory())
		{
			for (File child : fileOrDirectory.listFiles())
			{
				deleteRecursiveSpecial(child);
			}
		}
		if (!fileOrDirectory.toString().contains(SDManage.allworldsdir)
				&& !fileOrDirectory.toString().contains(SDManage.texturedir)
				&& !fileOrDirectory.toString().contains(SDManage.oldtexturedir)
				&& !fileOrDirectory.toString().contains(SDManage.skinsdir))
		{
			fileOrDirectory.delete();
			MLogger.println("deleting " + fileOrDirectory.getAbsolutePath());
		}
	}

	/**
	 * Any exception is caught and printed, so a failure on the internal cache also skips the
	 * external one.
	 */
	private void deleteCacheLight(Context ctx)
	{
		try
		{
			deleteRecursiveSpecial(ctx.getCacheDir());
			deleteRecursiveSpecial(ctx.getExternalCacheDir());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Runs two passes with the same filter, first over the app data folder and then over the
	 * SDManage private folder. In multiplayer mode each pass looks inside the worlds subfolder of
	 * that folder instead.
	 */
	private void deleteFiles(Context ctx, boolean onlyMultiplayer)
	{
		try
		{
			File f;
			if (onlyMultiplayer)
			{
				f = new File("/data/data/com.cysalia.marcelo.lostminer/files/" + SDManage.allworldsdir);
			}
			else
			{
				f = new File("/data/data/com.cysalia.marcelo.lostminer/");
			}
			MLogger.println("checando0 " + f);
			if (f.exists())
			{
				String[] fileList = f.list();
				if (fileList != null)
				{
					for (int i = 0; i < fileList.length; i++)
					{
						boolean apagar = false;
						if (onlyMultiplayer)
						{
							if (SDManage.isMultiplayerWorld(fileList[i]))
							{
								apagar = true;
							}
						}
						else
						{
							apagar = true;
						}
						// These checks run after the mode decision, so texture and skins folders
						// are kept in both modes.
						if (SDManage.texturedir.equals(fileList[i]))
						{
							apagar = false;
						}
						if (SDManage.skinsdir.equals(fileList[i]))
						{
							apagar = false;
						}
						if (apagar)
						{
							String dir = f.getAbsolutePath() + "/" + fileList[i];
							File file = new File(dir);
							// Only directory entries are removed. Plain files at this level stay.
							if (file.isDirectory())
							{
								deleteRecursive(file);
							}
						}
					}
				}
			}
			if (onlyMultiplayer)
			{
				// The second pass repeats the first pass's selection on the private folder from
				// getInternalPrivateDir.
				f = new File(getInternalPrivateDir(ctx) + "/" + SDManage.allworldsdir + "/");
			}
			else
			{
				f = new File(getInternalPrivateDir(ctx));
			}
			MLogger.println("checando1 " + f);
			if (f.exists())
			{
				String[] fileList = f.list();
				if (fileList != null)
				{
					for (int i = 0; i < fileList.length; i++)
					{
						boolean apagar = false;
						if (onlyMultiplayer)
						{
							if (SDManage.isMultiplayerWorld(fileList[i]))
							{
								apagar = true;
							}
						}
						else
						{
							apagar = true;
						}
						if (SDManage.texturedir.equals(fileList[i]))
						{
							apagar = false;
						}
						if (SDManage.skinsdir.equals(fileList[i]))
						{
							apagar = false;
						}
						if (apagar)
						{
							String dir = f.getAbsolutePath() + "/" + fileList[i];
							File file = new File(dir);
							if (file.isDirectory())
							{
								deleteRecursive(file);
							}
						}
					}
				}
			}
			if (!onlyMultiplayer)
			{
				// The internal cache is fully deleted, including its root. The external cache is
				// cleared with the filtered delete, so worlds, textures and skins there are kept.
				deleteRecursive(ctx.getCacheDir());
				deleteRecursiveSpecial(ctx.getExternalCacheDir());
				String estado = Environment.getExternalStorageState();
				// This runs after the filtered delete of the external cache and removes whatever
				// else remains there outside the kept folders.
				if (Environment.MEDIA_MOUNTED.equals(estado))
				{
					File cache = ctx.getExternalCacheDir();
					if (cache != null && cache.exists())
					{
						MLogger.println(cache.getAbsolutePath());
						String[] fileList = cache.list();
						if (fileList != null)
						{
							for (int i = 0; i < fileList.length; i++)
							{
								// Unlike the substring test in deleteRecursiveSpecial, this
								// compares exact top-level names, and it deletes plain files as
								// well as folders.
								boolean skip = false;
								if (SDManage.allworldsdir.equals(fileList[i]))
								{
									skip = true;
								}
								if (SDManage.texturedir.equals(fileList[i]))
								{
									skip = true;
								}
								if (SDManage.oldtexturedir.equals(fileList[i]))
								{
									skip = true;
								}
								if (SDManage.skinsdir.equals(fileList[i]))
								{
									skip = true;
								}
								if (!skip)
								{
									String dir = cache.getAbsolutePath() + "/" + fileList[i];
									File fCache = new File(dir);
									deleteRecursive(fCache);
								}
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ativ = this;
		this.setContentView(R.layout.manage_space_activity);
		button_cache = (Button) this.findViewById(R.id.button_cache);
		button_multiplayer = (Button) this.findViewById(R.id.button_multiplayer);
		button_all = (Button) this.findViewById(R.id.clear_all_data);
		button_cache.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				deleteCacheLight(ativ);
				button_cache.setEnabled(false);
			}
		});
		button_multiplayer.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				deleteFiles(ativ, true);
				button_multiplayer.setEnabled(false);
			}
		});
		button_all.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The full wipe also clears the cache, so all three buttons are disabled.
				deleteFiles(ativ, false);
				button_cache.setEnabled(false);
				button_multiplayer.setEnabled(false);
				button_all.setEnabled(false);
			}
		});
	}

	public void onBackPressed()
	{
		exit();
	}

	public void exit()
	{
		this.finish();
	}

	/**
	 * Finishing on pause means the screen closes whenever the user leaves it.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		exit();
	}
}
