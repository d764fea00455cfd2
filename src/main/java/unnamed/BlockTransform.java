package unnamed;

/**
 * One step of a block cipher over the shared state of its implementation.
 */
interface BlockTransform {
	void transform(byte[] in, byte[] out);
}
