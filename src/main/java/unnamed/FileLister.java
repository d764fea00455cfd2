/*
 * Lists a folder's entry names and splits them into files and directories on demand. openListing
 * reads the names once with File.list and wraps them in a DirectoryListing, which classifies each
 * name with File.isDirectory only when files() or directories() is first called. Each half handed
 * out then belongs to the caller; the listing keeps the other half and can rebuild a taken half by
 * subtracting the kept one from all names. The NameCollection types wrap plain arrays, and after
 * release() their size2() and nameAt() fail.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class FileLister {

	/**
	 * Indexed, iterable set of names; read sizes and names before calling release().
	 */
	public interface NameCollection extends Iterable<String> {
		public void release();
		public String nameAt(int n);
		public int size2();
		@Override
		public Iterator<String> iterator();
	}
	
	public interface Listing extends NameCollection{
		public NameCollection files();
		public NameCollection directories();
	}
    
	static class NameArray implements NameCollection {
		
		protected String[] names = null;
		
		public NameArray(String[] names) {
			this.names = names;
		}
	    
		
	    public final String nameAt(int n) {
	        return this.names[n];
	    }
	    
	    public void release() {
	        this.names = null;
	    }
	    
	    
	    public final int size2() {
	        return this.names.length;
	    }
	    
	    
	    /**
	     * The iterator captures the array at creation, so a later release() does not affect an
	     * iteration in progress; remove() does nothing.
	     */
	    public Iterator<String> iterator() {
	        final String[] names = this.names;
	        return new Iterator<String>() {
	            private int index = 0;

	            public final boolean hasNext() {
	                return index < names.length;
	            }

	            public final String next() {
	                return names[index++];
	            }

	            public final void remove() {
	            }
	        };
	    }
	}

	final static class NameList implements NameCollection {
	    
		protected String[] names;

	    public NameList(String[] names) {
	        this.names = null;
	        this.names = names;
	    }
	    
	    
	    
	    public final String nameAt(int n) {
	        return this.names[n];
	    }
	    
	    public final void release() {
	        this.names = null;
	    }
	    
	    
	    public final int size2() {
	        return this.names.length;
	    }
	    
	    
	    public final Iterator<String> iterator() {
	        final String[] names = this.names;
	        return new Iterator<String>() {
	            private int index = 0;

	            public final boolean hasNext() {
	                return index < names.length;
	            }

	            public final String next() {
	                return names[index++];
	            }

	            public final void remove() {
	            }
	        };
	    }
	}
	
	
	/**
	 * Iterating or indexing this listing itself yields every raw name, files and directories
	 * mixed, in the order File.list returned them; files() and directories() give the split
	 * halves.
	 */
	final static class DirectoryListing extends NameArray implements Listing {
		
	    private String root = null;
	    private NameList files = null;
	    private NameList directories = null;
	    
	    public DirectoryListing(String root, String[] names) {
	    	super(names);
	        this.root = null;
	        this.files = null;
	        this.directories = null;
	        this.root = root;
	        // A non-empty root is required because partition() resolves each name against it.
	        if(TextUtils.isEmpty(this.root)) {
	            throw new IllegalArgumentException();
	        }
	    }
	    
	    
	    /**
	     * Linear scan, so subtracting one half from all names costs all-names times half-size
	     * comparisons.
	     */
	    private static boolean contains(String[] names, String name) {
	        assert names != null && name != null;
	        for(String s : names)
	            if(s.equals(name))
	                return true;

	        return false;
	    }

	    // Splits the names into files and directories, or derives the missing half from the one already taken.
	    private void partition() {
	        // With neither half present, the full File.isDirectory pass runs; with one half
	        // present, the other is derived. E.g., all names [a, b, c] with directories [b] held
	        // gives files [a, c]. If the held half is empty, the other becomes a copy of every
	        // name.
	        if(this.directories == null) {
	            if(this.files == null) {
	                String[] names = super.names;
	                if(names != null) {
	                    List<String> files = new ArrayList<String>();
	                    List<String> dirs = new ArrayList<String>();
	                    String[] all = names;
	                    int count = all.length;
	                    for(int i = 0; i < count; i++) {
	                        String s = all[i];
	                        File f = new File(root, s);
	                        if(f.isDirectory())
	                            dirs.add(s);
	                        else
	                            files.add(s);
	                    }

	                    this.files = new NameList((String[])files.toArray(new String[files.size()]));
	                    this.directories = new NameList((String[])dirs.toArray(new String[dirs.size()]));
	                }
	            } else {
	                // Reached when directories() has already handed its half off and files are
	                // still held. Directories are rebuilt from the stored names rather than from
	                // disk, so folder changes since the listing was read are not seen.
	                String[] names = super.names;
	                if(names != null)
	                    if(this.files.names == null || this.files.names.length == 0) {
	                        assert names.length > super.names.length;
	                        String[] newNames = null;
	                        // Arrays.copyOf exists only from API level 9, so older platforms copy
	                        // by hand.
	                        if(android.os.Build.VERSION.SDK_INT > 8) {
	                            newNames = Arrays.copyOf(names, names.length);
	                        } else {
		                        newNames = new String[names.length];
		                        for(int i = 0; i < names.length; i++) {
		                        	newNames[i] = names[i];
		                        }
	                        }
	                        this.directories = new NameList(newNames);
	                    } else {
	                        List<String> dirs = new ArrayList<String>();
	                        String[] all = names;
	                        int count = all.length;
	                        for(int i = 0; i < count; i++) {
	                            String s = all[i];
	                            if(!contains(this.files.names, s))
	                                dirs.add(s);
	                        }

	                        this.directories = new NameList((String[])dirs.toArray(new String[dirs.size()]));
	                    }
	            }
	        } else
	        if(this.files == null) {
	            String[] names = super.names;
	            if(names != null)
	                if(this.directories.names == null || this.directories.names.length == 0) {
	                    assert names.length > super.names.length;
	                    String[] newNames = null;
	                    if(android.os.Build.VERSION.SDK_INT > 8) {
	                        newNames = Arrays.copyOf(names, names.length);
	                    } else {
		                    newNames = new String[names.length];
		                    for(int i = 0; i < names.length; i++) {
		                    	newNames[i] = names[i];
		                    }
	                    }
	                    this.files = new NameList(newNames);
	                } else {
	                    List<String> files = new ArrayList<String>();
	                    String[] all = names;
	                    int count = all.length;
	                    for(int i = 0; i < count; i++) {
	                        String s = all[i];
	                        if(!contains(this.directories.names, s))
	                            files.add(s);
	                    }

	                    this.files = new NameList((String[])files.toArray(new String[files.size()]));
	                }
	        }
	    }
	    
	    
	    
	    public final NameCollection files() {
	        FileLister.NameList files;
	        // A half is returned from the field only once: it is nulled after hand-off, so a
	        // second call rebuilds it. After release() the names array is gone and this returns
	        // null.
	        if (this.files != null) {
	        	files = this.files;
	        	this.files = null;
	        }else {
	        	partition();
	        	if (this.files != null) {
		        	files = this.files;
		        	this.files = null;
	        	}else {
	        		files = null;
	        	}
	        }
	        
	        return files;
	    }

	    public final NameCollection directories() {
	        FileLister.NameList directories;
	        if(this.directories != null) {
	        	directories = this.directories;
	        	this.directories = null;
	        }else {
		        partition();
		        if(this.directories != null) {
		        	directories = this.directories;
		        	this.directories = null;
		        }else {
		        	directories = null;
		        }
	        }

	        return directories;
	    }


	    /**
	     * Releases only halves still held; halves already returned belong to the caller, who must
	     * release them.
	     */
	    public final void release() {
	        if(this.directories != null) {
	            this.directories.release();
	            this.directories = null;
	        }
	        if(this.files != null) {
	            this.files.release();
	            this.files = null;
	        }
	        super.release();
	    }


	}



	private static final String TAG= FileLister.class.getSimpleName();
	
	
	/**
	 * Builds a File for every raw name, files and directories alike, and returns null when the
	 * folder cannot be listed. If the loop fails, the listing is released before the error
	 * propagates.
	 */
	@Deprecated
	public static File[] listFiles(String dir_name) {
		
		File[] files = null;
		NameCollection all = openListing(dir_name);
		if ((dir_name != null) && (all != null)) {
			try {
				int total_file_count = all.size2();
				files = new File[total_file_count];
				
				for (int i = 0; i < total_file_count; ++i) {
					files[i] = new File(dir_name, all.nameAt(i));
				}
			}
			catch (Throwable e) {
				if (all != null) {
					all.release();
				}
				throw e;
			}
		}
		
		if (all != null) {
			all.release();
		}
		
		return files;
	}
	
	
	/**
	 * File.list returns null for a path that is not a readable directory, which becomes a null
	 * listing.
	 */
	public static Listing openListing(String folder) {
		File dir = new File(folder);
		String[] files = dir.list();
		return files == null ? null : new DirectoryListing(folder, files);
	}
}
