// Stand-in for YImagePicker (com.ypx.imagepicker): what a presenter's camera hook is handed. The
// stand-in's grid has no camera cell, so no hook is asked.
package com.ypx.imagepicker.data;

public interface ICameraExecutor {
}
