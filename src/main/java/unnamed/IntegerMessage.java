/*
 * Event message carrying an Integer payload with fixed type 1.
 */
package unnamed;

public class IntegerMessage extends EventMessage<Integer> {
    public IntegerMessage(Integer data) {
        super(1, data);
    }


}
