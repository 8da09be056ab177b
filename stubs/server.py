"""Stand-in for the company server, used for tries and tests.

It loads a JSON data file once and answers the app's HTTP calls from it.
Usage: python3 stubs/server.py [--port 8080] [--data stubs/data.json]
"""
import argparse
import html
import json
import os
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
IMG_DIR = os.path.join(HERE, "img")
IMG_TYPES = {".png": "image/png", ".jpg": "image/jpeg", ".jpeg": "image/jpeg"}
THUMB_SUFFIXES = ("_120x120.png", "_120x120.jpg")

DATA = {}
LOCK = threading.Lock()


def to_int(value, default):
    try:
        return max(0, int(value))
    except (TypeError, ValueError):
        return default


def page(rows, query):
    start = to_int(query.get("start"), 0)
    rows = rows[start:]
    if query.get("num") is not None:
        rows = rows[:to_int(query.get("num"), len(rows))]
    return rows


def next_product_id():
    top = 0
    for member in DATA["members"].values():
        for item in member["products"]:
            if item["id"].startswith("s") and item["id"][1:].isdigit():
                top = max(top, int(item["id"][1:]))
    return "s%d" % (top + 1)


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def send_body(self, code, body, ctype):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_json(self, obj):
        body = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send_body(200, body, "application/json; charset=utf-8")

    def not_found(self):
        self.send_body(404, b"not found", "text/plain; charset=utf-8")

    def do_GET(self):
        url = urlsplit(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        path = url.path
        menu_id = query.get("menu_id", "")
        with LOCK:
            if path == "/menu":
                self.send_json({"config": DATA["config"], "menus": DATA["menus"]})
            elif path == "/series":
                self.send_json(DATA["series"].get(menu_id, []))
            elif path == "/list":
                rows = DATA["items"].get(menu_id, [])
                cid = query.get("cid", "0")
                if cid != "0":
                    rows = [r for r in rows if r["cid"] == cid]
                self.send_json(page(rows, query))
            elif path == "/cart":
                self.send_json(page(DATA["cart"], query))
            elif path == "/supply":
                member = DATA["members"].get(query.get("vid", ""))
                self.send_json(page(member["products"], query) if member else [])
            elif path == "/page":
                rows = DATA["items"].get(menu_id, [])
                if not rows:
                    return self.not_found()
                body = "<html><body><h1>%s</h1><p>%s</p></body></html>" % (
                    html.escape(rows[0]["topic"]), html.escape(rows[0]["content1"]))
                self.send_body(200, body.encode("utf-8"), "text/html; charset=utf-8")
            elif path.startswith("/img/"):
                self.send_image(unquote(path[len("/img/"):]))
            else:
                self.not_found()

    def send_image(self, name):
        if not name or "/" in name or "\\" in name or ".." in name:
            return self.not_found()
        for suffix in THUMB_SUFFIXES:
            if name.endswith(suffix):
                name = name[:-len(suffix)]
                break
        ctype = IMG_TYPES.get(os.path.splitext(name)[1].lower())
        file = os.path.join(IMG_DIR, name)
        if not name or ctype is None or not os.path.isfile(file):
            return self.not_found()
        with open(file, "rb") as f:
            self.send_body(200, f.read(), ctype)

    def do_POST(self):
        if urlsplit(self.path).path != "/supply":
            return self.not_found()
        length = to_int(self.headers.get("Content-Length"), 0)
        raw = self.rfile.read(length).decode("utf-8", "replace")
        form = {k: v[0] for k, v in parse_qs(raw, keep_blank_values=True).items()}
        with LOCK:
            member = DATA["members"].get(form.get("vid", ""))
            if member is None or form.get("sessionid") != member["sessionid"]:
                return self.send_json({"status": "0", "info": "登录已失效，请重新登录"})
            member["products"].insert(0, {
                "id": next_product_id(), "cid": "0",
                "topic": form.get("topic", ""), "subtitle": "",
                "content1": form.get("content1", ""), "img": "",
                "price": form.get("price", ""),
            })
            self.send_json({"status": "1"})


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--data", default=os.path.join(HERE, "data.json"))
    args = parser.parse_args()
    with open(args.data, encoding="utf-8") as f:
        DATA.update(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("port %d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
