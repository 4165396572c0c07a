package unnamed;

/**
 * The config of a chain's loader. No loader of this build carries one.
 */
public class LoaderConfig {
}
