package app.ui.span;

import java.util.ArrayList;
import java.util.List;

import app.media.ExtendedEntities;
import app.media.MediaEntity;
import app.media.VideoInfo;

/**
 * Helper class for Twitter Media.
 */
public final class MediaUtils {
  /**
   * @return Aggregated list of all media entities associated with this Tweet.
   */
  public static List<MediaEntity> getAllMedia(final ExtendedEntities extendedEntities) {
    // Primary entities come before secondary ones, so searches favour primary media. A null
    // section or list is skipped, and the result is empty if both are missing. extendedEntities
    // itself must be non-null.
    List<MediaEntity> result = new ArrayList<>();

    if (extendedEntities.primaryMedia != null && extendedEntities.primaryMedia.entities != null) {
      result.addAll(extendedEntities.primaryMedia.entities);
    }

    if (extendedEntities.secondaryMedia != null && extendedEntities.secondaryMedia.entities != null) {
      result.addAll(extendedEntities.secondaryMedia.entities);
    }

    return result;
  }

  /**
   * Finds the first video variant with an HLS or MP4 content type.
   *
   * @param entity Media entity.
   * @return First matching video variant, or null if there is none.
   */
  public static VideoInfo.VideoVariant findVideoVariant(final MediaEntity entity) {
    // videoInfo and its variants must be non-null. HLS and MP4 rank equally, so list order decides
    // which playable variant is returned.
    for (VideoInfo.VideoVariant variant : entity.videoInfo.variants) {
      final boolean isPlayable = "application/x-mpegURL".equals(variant.contentType)
          || "video/mp4".equals(variant.contentType);

      if (isPlayable) {
        return variant;
      }
    }

    return null;
  }

  /**
   * Searches for first media entity linked video found in provided media list.
   * @param extendedEntities Entities to search.
   *
   * @return First playable video / animated gif found. Null if there is no playable media present in list.
   */
  public static MediaEntity findFirstPlayableMedia(final ExtendedEntities extendedEntities) {
    // Animated GIFs count as playable, so one can be returned ahead of a later video.
    List<MediaEntity> mediaEntities = getAllMedia(extendedEntities);

    for (MediaEntity entity : mediaEntities) {
      if (entity.type != null) {
        if (isVideo(entity)) {
          return entity;
        }
      }
    }

    return null;
  }

  /**
   * @return true if the {@link MediaEntity} is photo
   */
  public static boolean isPhoto(final MediaEntity entity) {
    return "photo".equals(entity.type);
  }

  /**
   * @return true if the {@link MediaEntity} is video
   */
  public static boolean isVideo(final MediaEntity entity) {
    return "video".equals(entity.type) || "animated_gif".equals(entity.type);
  }

}
