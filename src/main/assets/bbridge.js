// Bridge between the page and the app: window.bbridge.call(name, params, callbacks) runs a handler the
// app registered (bbridgeAndroid.call); the app answers through window.cbResult and sends events through
// window.dispatchEvent(name, data), heard with window.bbridge.on(name, fn).
(function () {
  if (window.bbridge) return;
  var handlers = [], pending = {}, listeners = {}, domDispatch = window.dispatchEvent;
  function parse(data) {
    try { return JSON.parse(data); } catch (e) { return data; }
  }
  window.bbridge = {
    has: function (name) { return handlers.indexOf(name) >= 0; },
    call: function (name, params, callbacks) {
      if (typeof callbacks === 'function') callbacks = { callback: callbacks, success: callbacks };
      if (callbacks) pending[name] = callbacks;
      window.bbridgeAndroid.call(name, params == null ? null : JSON.stringify(params));
    },
    on: function (name, fn) { (listeners[name] = listeners[name] || []).push(fn); }
  };
  window.registerFunctions = function (names) { handlers = names || []; };
  window.cbResult = function (name, callbackName, data, isOver) {
    var callbacks = pending[name];
    if (isOver) delete pending[name];
    if (callbacks && typeof callbacks[callbackName] === 'function') callbacks[callbackName](parse(data));
  };
  window.dispatchEvent = function (name, data) {
    if (typeof name !== 'string') return domDispatch.apply(window, arguments);
    (listeners[name] || []).forEach(function (fn) { fn(parse(data)); });
    return true;
  };
})();
