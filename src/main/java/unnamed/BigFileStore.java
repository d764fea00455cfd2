/*
 * Finds files of at least 11 MiB on external storage and publishes the results in static fields:
 * sLargeFiles, sFileCount, sSize, currentPath and state. startScan lists the storage root on the
 * calling thread, then splits the root's folders into three batches. scanFiles walks each batch on
 * its own thread. The Flowable takes four list emissions, one for root files and one per batch,
 * and reduce merges them before onSuccess copies the result into sLargeFiles.
 */
package unnamed;

import android.os.Environment;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableElementAtMaybe;
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class BigFileStore {
  public static ArrayList<BigFileItem> sLargeFiles = new ArrayList();
  /**
   * True from the start of a scan until its success, error or failure handler runs; while true,
   * startScan does nothing.
   */
  public static boolean loading;
  public static long sFileCount = 0L;
  /**
   * Path most recently visited by any scan thread.
   */
  public static String currentPath = "";
  public static long sSize = 0L;
  /**
   * -2 means no scan has run, 1 means scanning, and -1 means the last scan has finished or failed.
   */
  public static int state = -2;

  public static void startScan() {
    boolean expired = false;
    // A scan starts only if more than 900000 ms (15 minutes) have passed since the stored start
    // time, or no scan has run yet (state -2), and never while loading.
    if(System.currentTimeMillis() - PrefsStore.getInstance().getLong("last_bigfile_time") > 900000L) {
      expired = true;
    }

    if((expired || state == -2) && !loading) {
      // The time is stored before scanning, so the 15-minute wait counts from the start of a scan,
      // including one that later fails.
      PrefsStore.getInstance().putLong("last_bigfile_time", System.currentTimeMillis());
      loading = true;

      try {
        Flowable flowable = Flowable.create(new FlowableOnSubscribe<ArrayList<BigFileItem>>() {
          public final void subscribe(final FlowableEmitter<ArrayList<BigFileItem>> emitter) {
            // Runs on the subscribing thread inside startScan, so counters and the shared list are
            // reset before any worker thread is started.
            state = 1;
            sFileCount = 0L;
            sSize = 0L;
            sLargeFiles.clear();
            File root = Environment.getExternalStorageDirectory();
            String storageState = Environment.getExternalStorageState();
            File[] rootFiles = root.listFiles();
            // If storage is not mounted or cannot be listed, one empty list is emitted and the
            // stream completes. reduce then yields that empty list and the scan ends with no
            // files.
            if(storageState.equals("mounted") && rootFiles != null) {
              ArrayList folders = new ArrayList();
              ArrayList<BigFileItem> bigFiles = new ArrayList<>();

              for(File file : rootFiles) {
                if(file.isDirectory()) {
                  folders.add(file);
                } else if(file.length() / 1048576L > 10L) {
                  sSize += file.length();
                  bigFiles.add(new BigFileItem(file));
                }
              }

              // First of the four emissions: large files directly in the root. Root directories
              // are left to the batch scans.
              emitter.onNext(bigFiles);
              StringBuilder message = new StringBuilder();
              message.append(folders.size());
              message.append("subscribe: ");
              ArrayList batch = new ArrayList();

              int index;
              // Folders are split by count / 3. With 7 folders, batch one takes indices 0-1, batch
              // two 2-3 and batch three 4-6, so any remainder goes to the last batch. With fewer
              // than 3 folders the first batches are empty but are still scanned, which keeps the
              // emission count at four.
              for(index = 0; index < folders.size() / 3; ++index) {
                batch.add((File)folders.get(index));
              }

              message = new StringBuilder();
              message.append(batch.size());
              message.append("subscribe: ");
              // Returns as soon as the thread is started; this batch's list reaches the emitter
              // later from that thread.
              scanFiles(batch, emitter);
              batch = new ArrayList();

              for(index = folders.size() / 3; index < folders.size() / 3 * 2; ++index) {
                batch.add((File)folders.get(index));
              }

              message = new StringBuilder();
              message.append(batch.size());
              message.append("subscribe: ");
              scanFiles(batch, emitter);
              batch = new ArrayList();

              for(index = folders.size() / 3 * 2; index < folders.size(); ++index) {
                batch.add((File)folders.get(index));
              }

              message = new StringBuilder();
              message.append(batch.size());
              message.append("subscribe: ");
              scanFiles(batch, emitter);
            } else {
              emitter.onNext(new ArrayList<BigFileItem>());
              emitter.onComplete();
            }

          }
        }, BackpressureStrategy.LATEST);
        if(3L < 0L) {
          throw new IndexOutOfBoundsException("index >= 0 required but it was 3");
        }
        Maybe maybe;
        // take(4) matches the root emission plus three batch emissions and completes after the
        // fourth. reduce appends each later list into the first, so the result is the root list
        // grown in place, in the order the threads finished.
        maybe = flowable.take(4L).reduce(new BiFunction<ArrayList<BigFileItem>, ArrayList<BigFileItem>, ArrayList<BigFileItem>>() {
          public final ArrayList<BigFileItem> apply(ArrayList<BigFileItem> all, ArrayList<BigFileItem> next) {
            all.addAll(next);
            return all;
          }
        });
        // When RxJavaPlugins hooks are installed, the Maybe and then the observer pass through
        // them; without hooks they are used as built.
        Function assemblyHook = RxJavaPlugins.getOnMaybeAssembly();
        if(assemblyHook != null) {
          maybe = RxJavaPlugins.onAssembly(maybe);
        }

        // Runs on the thread that delivers the last list. It fills sLargeFiles, sets the count and
        // clears loading, after which a new scan needs the 15 minutes to pass because state is no
        // longer -2.
        Consumer onSuccess = new Consumer<ArrayList<BigFileItem>>() {
          public final void accept(ArrayList<BigFileItem> result) {
            sLargeFiles.addAll(result);
            BigFileStore.sFileCount = (long)sLargeFiles.size();
            state = -1;
            loading = false;
          }
        };
        // An error ends the scan the same way as success but adds nothing to sLargeFiles.
        Consumer onError = new Consumer<Throwable>() {
          public final void accept(Throwable e) {
            BigFileStore.sFileCount = (long)sLargeFiles.size();
            state = -1;
            loading = false;
          }
        };
        Action onComplete = Functions.EMPTY_ACTION;
        ObjectHelper.requireNonNull(onSuccess, "onSuccess is null");
        ObjectHelper.requireNonNull(onError, "onError is null");
        ObjectHelper.requireNonNull(onComplete, "onComplete is null");
        // Success and error go to the two callbacks above; completion without a value has no
        // action.
        MaybeObserver observer = new MaybeCallbackObserver(onSuccess, onError, onComplete);
        ObjectHelper.requireNonNull(observer, "observer is null");
        BiFunction subscribeHook = RxJavaPlugins.getOnMaybeSubscribe();
        MaybeObserver hookedObserver = observer;
        if(subscribeHook != null) {
          hookedObserver = RxJavaPlugins.onSubscribe(maybe, observer);
        }

        ObjectHelper.requireNonNull(hookedObserver, "observer returned by the RxJavaPlugins hook is null");

        try {
          // With no scheduler set, subscribing runs the root listing here and starts the three
          // worker threads before returning.
          maybe.subscribe(hookedObserver);
        } catch (NullPointerException e) {
          throw e;
        } catch (Throwable e) {
          Exceptions.throwIfFatal(e);
          NullPointerException wrapped = new NullPointerException("subscribeActual failed");
          wrapped.initCause(e);
          throw wrapped;
        }

      } catch (Exception e) {
        // Any exception while building or subscribing still ends the scan and clears loading, so
        // later calls are not blocked by a scan that never ran.
        sFileCount = (long)sLargeFiles.size();
        state = -1;
        loading = false;
      }
    }
  }

  /**
   * Walks the given folders breadth-first on a new thread and emits exactly one list: the large
   * files found, or an empty list if an exception occurs. Either way, startScan still receives its
   * four emissions.
   */
  public static void scanFiles(final ArrayList<File> folders, final FlowableEmitter<ArrayList<BigFileItem>> emitter) {
    (new Thread(new Runnable() {
      public final void run() {
        try {
          ArrayList found = new ArrayList();
          LinkedList pending = new LinkedList();
          long totalSize = 0L;
          // A null folder list skips the walk and emits an empty list.
          if(folders != null) {
            File file;
            Iterator iterator = folders.iterator();

            totalSize = 0L;
            while(iterator.hasNext()) {
              file = (File) iterator.next();
              if(file.isDirectory()) {
                pending.add(file);
              } else if(file.length() / 1048576L > 10L) {
                totalSize += file.length();
                found.add(new BigFileItem(file));
              }
            }

            File[] children;
            // pending is used as a FIFO queue: subdirectories are appended and visited after the
            // folders already waiting. A folder whose listFiles returns null is skipped.
            while(!pending.isEmpty()) {
              File folder = (File)pending.removeFirst();
              children = folder.listFiles();
              if(children != null) {
                File[] entries = children;
                int length = children.length;

                for(int i = 0; i < length; ++i) {
                  File child = entries[i];
                  BigFileStore.currentPath = child.getAbsolutePath();
                  if(child.isDirectory()) {
                    pending.add(child);
                  } else if(child.length() / 1048576L > 10L) {
                    totalSize += child.length();
                    found.add(new BigFileItem(child));
                  }
                }
              }
            }
          }

          // Locking on BigFileStore.class stops the threads' sSize updates and onNext calls from
          // overlapping, since an emitter must not be called from several threads at once.
          synchronized(BigFileStore.class) {
            BigFileStore.sSize += totalSize;
            emitter.onNext(found);
          }
        } catch (Exception e) {
          try {
            ErrorLogger2.logException(e);
          } catch (Exception loggingError) {
          }

          synchronized(BigFileStore.class) {
            emitter.onNext(new ArrayList());
          }
        }

      }
    })).start();
  }
}
