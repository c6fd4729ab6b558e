/*
 * Chooses an image transcoder by trying a fixed order of sources until one yields a non-null
 * result. The order is the wrapped factory, then an explicit type code, then the native transcoder
 * when a global flag is set, and finally a Java transcoder with a 2048 cap. The native path loads
 * a factory class by name through reflection and rethrows any loading failure as a
 * RuntimeException. The native dependency must therefore be on the classpath whenever that path is
 * taken.
 */
package app.imagetranscoder;

import com.facebook.imageformat.ImageFormat;

import autodownload.PassportConfigSync;

import java.lang.reflect.InvocationTargetException;

public final class DefaultImageTranscoderFactory implements ImageTranscoderFactory {
  public final Integer mTranscoderType;
  public final ImageTranscoderFactory mImageTranscoderFactory;

  public DefaultImageTranscoderFactory(
      ImageTranscoderFactory imageTranscoderFactory, 
      Integer transcoderType) {
    mImageTranscoderFactory = imageTranscoderFactory;
    mTranscoderType = transcoderType;
  }

  @Override
  public ImageTranscoder createImageTranscoder(
      ImageFormat imageFormat, 
      boolean isResizingEnabled) {
    // A null wrapped factory skips straight to the type code, and a factory that returns null also
    // falls through.
    ImageTranscoder imageTranscoder = mImageTranscoderFactory == null ? 
        null :
        mImageTranscoderFactory.createImageTranscoder(
            imageFormat, 
            isResizingEnabled);
    
    if (imageTranscoder == null && mTranscoderType != null) {
      // 1 selects the Java transcoder, 0 the native one
      switch (mTranscoderType) {
        case 1:
          imageTranscoder = new SimpleImageTranscoder(isResizingEnabled, 2048);
          break;

        case 0:
          imageTranscoder = createNativeTranscoder(imageFormat, isResizingEnabled);
          break;

        default:
          // Any type code other than 0 or 1 fails here instead of falling back to the defaults
          // below.
          throw new IllegalArgumentException("Invalid ImageTranscoderType");
      }
    }

    // Reached when nothing above produced a transcoder; the flag picks native ahead of the Java
    // fallback.
    if (imageTranscoder == null && PassportConfigSync.enabled) {
      imageTranscoder = createNativeTranscoder(imageFormat, isResizingEnabled);
    }

    // This is the last resort, so the method never returns null.
    if (imageTranscoder == null) {
      imageTranscoder = new SimpleImageTranscoder(isResizingEnabled, 2048);
    }

    return imageTranscoder;
  }

  public ImageTranscoder createNativeTranscoder(
      ImageFormat imageFormat, 
      boolean isResizingEnabled) {
    ImageTranscoderFactory factory;
    try {
      // Looking the class up by name needs no compile-time reference to the native module. Its
      // (int, boolean, boolean) constructor is given 2048, false and true.
      Class<?> nativeImageTranscoderFactoryClass =
          Class.forName("com.facebook.imagepipeline.nativecode.NativeJpegTranscoderFactory");

      factory = (ImageTranscoderFactory) nativeImageTranscoderFactoryClass
          .getConstructor(int.class, boolean.class, boolean.class)
          .newInstance(2048, false, true);
    } catch (NoSuchMethodException |
        SecurityException |
        InstantiationException |
        InvocationTargetException |
        IllegalAccessException |
        IllegalArgumentException |
        ClassNotFoundException exception) {
      // Err - You need the native imagetranscoder to create the native imagetranscoder!:
      throw new RuntimeException(
          "Dependency ':native-imagetranscoder' is needed to use the default native image " +
              "transcoder.",
          exception);
    }
    // A new native factory is built on every call.
    return factory.createImageTranscoder(imageFormat, isResizingEnabled);
  }
}
