// ultra-ptr fork stand-in: the fork's pull indicator type, the served ultra-ptr indicator.
package in.srain.cube.ptr.indicator;

public class PtrIndicator extends in.srain.cube.views.ptr.indicator.PtrIndicator {
}
