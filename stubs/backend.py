#!/usr/bin/env python3
"""Stand-in for the app's backend, which is outside this project: a small working replacement.

Speaks what com.dorribex.daikuanwang.url.HttpPost sends: POST /<method> with a JSON body and a
"token" header; every answer is {"code", "msg", "data"}. Products come from products.json beside
this file; logins, applications and complaints are kept in memory while it runs.
Code 0 is success, 1 a refused request, 33 an unknown token (every call but getApi and login).

    python3 stubs/backend.py [--port 8686] [--ab 0] [--api-type A]
                             [--list-skip-type 0] [--banner-skip-type 0]
"""
import argparse, json, os, secrets, sys, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))


class Backend:
    def __init__(self, options):
        self.options = options
        with open(os.path.join(HERE, "products.json"), encoding="utf-8") as f:
            self.products = {p["productId"]: p for p in json.load(f)}
        self.tokens = {}      # token -> phone
        self.records = {}     # phone -> [(productId, time)], oldest first
        self.complaints = []

    @staticmethod
    def product(p, **extra):
        shown = {k: v for k, v in p.items() if k not in ("lists", "url")}
        shown.update(extra)
        return shown

    def call(self, method, body, token):
        if method == "getApi":
            return 0, "ok", {"apiType": self.options.api_type}
        if method == "login":
            phone = str(body.get("phone") or "").strip()
            if not phone:
                return 1, "请输入手机号", None
            token = secrets.token_hex(16)
            self.tokens[token] = phone
            return 0, "ok", {"token": token}
        phone = self.tokens.get(token)
        if phone is None:
            return 33, "请先登录", None
        if method == "getab":
            return 0, "ok", {"ab": self.options.ab}
        if method == "getProductList":
            listed = [self.product(p) for p in self.products.values() if body.get("type") in p["lists"]]
            page = body.get("page") or 0  # ten a page from 1; none: the whole list
            shown = listed[(page - 1) * 10:page * 10] if page > 0 else listed
            return 0, "ok", {"productList": shown, "count": len(listed),
                             "listSkipType": self.options.list_skip_type,
                             "bannerSkipType": self.options.banner_skip_type}
        if method == "productListUserClick":
            ranked = sorted(self.products.values(), key=lambda p: -p["loanNum"])
            return 0, "ok", {"productList": [self.product(p) for p in ranked]}
        if method == "addRecord":
            p = self.products.get(body.get("productId"))
            if p is None:
                return 1, "产品不存在", None
            self.records.setdefault(phone, []).append((p["productId"], time.strftime("%Y-%m-%d %H:%M:%S")))
            p["loanNum"] += 1
            return 0, "ok", {"url": p["url"]}
        if method == "getMatchLoanProductList":
            applied = [self.product(self.products[pid], createTime=at, logoImgUrl=self.products[pid]["imgUrl"])
                       for pid, at in reversed(self.records.get(phone, []))]
            return 0, "ok", {"productList": applied}
        if method == "complaint":
            content = str(body.get("content") or "").strip()
            if not content:
                return 1, "请输入投诉内容", None
            complaint = {k: body.get(k, "") for k in ("name", "phone", "product", "content")}
            self.complaints.append(complaint)
            print("complaint from %s: %s" % (phone, json.dumps(complaint, ensure_ascii=False)), file=sys.stderr)
            return 0, "ok", None
        return 1, "unknown call: " + method, None


def handler(backend):
    class Handler(BaseHTTPRequestHandler):
        def do_POST(self):
            length = int(self.headers.get("Content-Length") or 0)
            try:
                body = json.loads(self.rfile.read(length) or b"{}")
                code, msg, data = backend.call(self.path.strip("/"), body, self.headers.get("token", ""))
            except ValueError:
                code, msg, data = 1, "unreadable request", None
            answer = json.dumps({"code": code, "msg": msg, "data": data}, ensure_ascii=False).encode()
            self.send_response(200)
            self.send_header("Content-Type", "application/json; charset=utf-8")
            self.send_header("Content-Length", str(len(answer)))
            self.end_headers()
            self.wfile.write(answer)

    return Handler


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8686)
    parser.add_argument("--ab", type=int, default=0, help="0: the home screen's list 0 mode; 1: list 1")
    parser.add_argument("--api-type", default="A")
    parser.add_argument("--list-skip-type", type=int, default=0, help="0: apply opens the URL; else details")
    parser.add_argument("--banner-skip-type", type=int, default=0)
    options = parser.parse_args()
    server = ThreadingHTTPServer(("localhost", options.port), handler(Backend(options)))
    print("backend stand-in on http://localhost:%d/" % options.port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
