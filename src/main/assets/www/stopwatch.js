// The stopwatch of index.html and indexx.html. Android is the activity's JavaScript interface.
var elapsed = 0;
var startedAt = 0;
var timer = null;

function pad(n) {
    return (n < 10 ? "0" : "") + n;
}

function show(ms) {
    var hundredths = Math.floor(ms / 10);
    document.getElementById("time").textContent = pad(Math.floor(hundredths / 6000)) + ":" +
        pad(Math.floor(hundredths / 100) % 60) + "." + pad(hundredths % 100);
}

function tick() {
    show(elapsed + Date.now() - startedAt);
}

function startStop() {
    var button = document.getElementById("startStop");
    if (timer) {
        clearInterval(timer);
        timer = null;
        elapsed += Date.now() - startedAt;
        button.textContent = "Start";
    } else {
        startedAt = Date.now();
        timer = setInterval(tick, 10);
        button.textContent = "Stop";
    }
}

function reset() {
    if (timer) {
        startStop();
    }
    elapsed = 0;
    show(0);
    Android.InterstitalShow();
}

function privacy() {
    Android.linkToPrivacy();
    return false;
}
