package unnamed;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.tasks.Task;

import java.util.Set;

/**
 * Interface for deleting models from and downloading models to the device storage.
 */
@InternalApi
public interface RemoteModelManager<RemoteT extends RemoteModel> {

  /**
   * 获取设备存储上存在的所有已下载的远程模型的列表。
   *
   * @return The list of downloaded models on the device.
   */
  @RecentlyNonNull
  @InternalApi
  Task<Set<RemoteT>> getDownloadedModels();

  /**
   * Checks whether a particular remote model is downloaded to the device or not.
   *
   * @param remoteModel a given model whose download status is checked.
   * @return a task resulting in {@code true} if the given model is downloaded to the device,
   *         otherwise {@code false}.
   */
  @RecentlyNonNull
  @InternalApi
  Task<Boolean> isModelDownloaded(@RecentlyNonNull RemoteT remoteModel);

  /**
   * Deletes the remote model from the device.
   *
   * @return A task indicating if the delete operation is successful.
   * @param remoteModel a given model which is to be deleted.
   */
  @RecentlyNonNull
  @InternalApi
  Task<Void> deleteDownloadedModel(@RecentlyNonNull RemoteT remoteModel);

  /**
   * Download a given remote model to the device.
   *
   * @param remoteModel the remote model to be downloaded.
   * @param conditions condition parameters for the model download.
   * @return A task indicating if the download operation is successful.
   */
  @RecentlyNonNull
  @InternalApi
  Task<Void> downloadModel(
      @RecentlyNonNull RemoteT remoteModel, @RecentlyNonNull ModelDownloadConditions conditions);
}
