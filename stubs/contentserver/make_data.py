#!/usr/bin/env python3
# Makes the binary files of the content server stand-in (data/): the level pictures, their previews,
# the plain art of events, stories and cross promo, and silent mp3 tracks. The JSON files beside them
# are written by hand. Run from this folder: python3 make_data.py
import math, os, struct, zlib

S = 64
BLACK, WHITE, CLEAR = (0, 0, 0, 255), (255, 255, 255, 255), (0, 0, 0, 0)
HOUSE, FLOWER, FISH = '2024.05.01_10.00.00.001', '2024.05.01_10.00.00.002', '2024.05.01_10.00.00.003'


def png(path, rows):
    """Writes rows of RGBA tuples as a palette PNG (4 bits when 16 entries are enough)."""
    palette = sorted({p for row in rows for p in row})
    index = {p: i for i, p in enumerate(palette)}
    depth = 4 if len(palette) <= 16 else 8
    raw = b''
    for row in rows:
        ids = [index[p] for p in row]
        if depth == 4:
            ids += [0] * (len(ids) % 2)
            ids = [ids[i] << 4 | ids[i + 1] for i in range(0, len(ids), 2)]
        raw += b'\0' + bytes(ids)

    def chunk(kind, body):
        return struct.pack('>I', len(body)) + kind + body + struct.pack('>I', zlib.crc32(kind + body))
    data = (b'\x89PNG\r\n\x1a\n'
            + chunk(b'IHDR', struct.pack('>IIBBBBB', len(rows[0]), len(rows), depth, 3, 0, 0, 0))
            + chunk(b'PLTE', b''.join(bytes(p[:3]) for p in palette))
            + chunk(b'tRNS', bytes(p[3] for p in palette))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))
    os.makedirs(os.path.dirname(path) or '.', exist_ok=True)
    with open(path, 'wb') as f:
        f.write(data)


def rgb(h):
    return (h >> 16, h >> 8 & 255, h & 255, 255)


def circle(cx, cy, r):
    return lambda x, y: (x - cx) ** 2 + (y - cy) ** 2 <= r * r


def rect(x0, y0, x1, y1):
    return lambda x, y: x0 <= x < x1 and y0 <= y < y1


def level(name, shapes):
    """shapes: (test, colour) pairs, the first match wins; pixels no shape claims are white
    background. Writes the files ensureLevelFiles fetches (outline, areas with one seed pixel each,
    texture) and the three previews."""
    region = [[next((i + 1 for i, (test, _) in enumerate(shapes) if test(x, y)), 0) for x in range(S)] for y in range(S)]
    colour = [WHITE] + [rgb(c) for _, c in shapes]

    def edge(x, y):
        return any(0 <= x + dx < S and 0 <= y + dy < S and region[y + dy][x + dx] != region[y][x]
                   for dx, dy in ((1, 0), (-1, 0), (0, 1), (0, -1)))
    line = [[edge(x, y) for x in range(S)] for y in range(S)]
    parts, seen = [], set()
    for y in range(S):
        for x in range(S):
            if (x, y) in seen or line[y][x] or region[y][x] == 0:
                continue
            part, todo = [], [(x, y)]
            seen.add((x, y))
            while todo:
                px, py = todo.pop()
                part.append((px, py))
                for nx, ny in ((px + 1, py), (px - 1, py), (px, py + 1), (px, py - 1)):
                    if 0 <= nx < S and 0 <= ny < S and (nx, ny) not in seen and not line[ny][nx] \
                            and region[ny][nx] == region[y][x]:
                        seen.add((nx, ny))
                        todo.append((nx, ny))
            parts.append(part)
    # Slivers too small to tap become part of the lines.
    for part in [p for p in parts if len(p) < 12]:
        parts.remove(part)
        for px, py in part:
            line[py][px] = True
    flat = [[BLACK if line[y][x] else colour[region[y][x]] for x in range(S)] for y in range(S)]
    # Distance of each inner pixel from a line or the border, to put each seed where its number fits.
    dist = [[0 if line[y][x] else min(x + 1, y + 1, S - x, S - y) for x in range(S)] for y in range(S)]
    changed = True
    while changed:
        changed = False
        for y in range(S):
            for x in range(S):
                near = min(dist[y + dy][x + dx] + 1 for dx, dy in ((1, 0), (-1, 0), (0, 1), (0, -1))
                           if 0 <= x + dx < S and 0 <= y + dy < S)
                if near < dist[y][x]:
                    dist[y][x], changed = near, True
    areas = [row[:] for row in flat]
    for part in parts:
        sx, sy = max(part, key=lambda p: dist[p[1]][p[0]])
        # The seed's alpha is the size of the area's number, in picture pixels.
        areas[sy][sx] = colour[region[sy][sx]][:3] + (min(200, max(4, dist[sy][sx] * 3 // 2)),)
    texture = [[tuple(max(0, v - 40) for v in p[:3]) + (255,) if p not in (BLACK, WHITE) and (x + y) % 6 < 2 else p
                for x, p in enumerate(row)] for y, row in enumerate(flat)]
    stroke = [[BLACK if line[y][x] else CLEAR for x in range(S)] for y in range(S)]
    plain = [[BLACK if line[y][x] else WHITE for x in range(S)] for y in range(S)]
    for path, rows in ((name + '.webp', stroke), (name + '.colored.webp', areas), (name + '.texture.jpg', texture),
                       ('preview/' + name + '.webp', plain), ('preview_colored/' + name + '.webp', flat),
                       ('preview_stroke/' + name + '.webp', stroke)):
        png('data/' + path, rows)


def art(path, w, h, colour, round_=False):
    """Plain art: one solid shape, a disc when round_, else the whole image."""
    test = circle(w / 2 - .5, h / 2 - .5, min(w, h) / 2) if round_ else (lambda x, y: True)
    png('data/' + path, [[rgb(colour) if test(x, y) else CLEAR for x in range(w)] for y in range(h)])


def heart(x, y):
    u, v = (x - 32) / 22, (30 - y) / 22
    return (u * u + v * v - 1) ** 3 - u * u * v ** 3 <= 0


level(HOUSE, [(circle(53, 9, 6), 0xFF9800), (rect(17, 35, 25, 43), 0x81D4FA), (rect(39, 35, 47, 43), 0x81D4FA),
              (rect(27, 38, 37, 52), 0x795548), (rect(14, 30, 50, 52), 0xFFC107),
              (lambda x, y: 10 <= y < 30 and abs(x - 32) <= (y - 10) * 22 / 20, 0xE53935), (rect(0, 52, S, S), 0x4CAF50)])
level(FLOWER, [(circle(32, 22, 6), 0xFFEB3B), (circle(22, 22, 8), 0xF06292), (circle(42, 22, 8), 0xF06292),
               (circle(32, 12, 8), 0xF06292), (circle(32, 32, 8), 0xF06292),
               (lambda x, y: (x - 40) ** 2 / 64 + (y - 48) ** 2 / 16 <= 1, 0x8BC34A), (rect(30, 38, 34, 62), 0x388E3C)])
level(FISH, [(circle(40, 28, 3), 0x263238), (lambda x, y: (x - 32) ** 2 / 324 + (y - 32) ** 2 / 121 <= 1, 0xFF9800),
             (lambda x, y: 6 <= x <= 16 and abs(y - 32) <= (16 - x) * 1.1, 0xE53935), (rect(2, 2, 62, 62), 0x4FC3F7)])
level('events/event1_heart', [(circle(22, 20, 4), 0xFFCDD2), (heart, 0xE53935), (rect(4, 4, 60, 60), 0xF8BBD0)])
level('story13_1', [(circle(32, 22, 14), 0x9C27B0), (rect(31, 36, 33, 54), 0x5D4037), (rect(0, 54, S, S), 0x4CAF50),
                    (rect(0, 0, S, 54), 0xB3E5FC)])
level('story13_2', [(circle(24, 18, 3), 0xE53935), (circle(40, 24, 3), 0xE53935), (circle(30, 30, 3), 0xE53935),
                    (circle(32, 22, 16), 0x43A047), (rect(28, 38, 36, 56), 0x795548), (rect(0, 56, S, S), 0x8BC34A),
                    (rect(0, 0, S, 56), 0xB3E5FC)])

for name, w, h, colour, round_ in (
        ('events_data/event1/poster', 48, 24, 0xF48FB1, False), ('events_data/event1/dialog', 32, 32, 0xF8BBD0, False),
        ('events_data/event1/award', 16, 16, 0xFFC107, True),
        ('stories_data/story13/item_background', 48, 24, 0x7E57C2, False),
        ('stories_data/story13/title_background', 48, 12, 0x512DA8, False),
        ('stories_data/story13/title_foreground', 32, 8, 0xFFFFFF, False),
        ('stories_data/story13/buy_background', 32, 32, 0xD1C4E9, False),
        ('stories_data/story13/buy_preview', 24, 24, 0x9C27B0, True), ('stories_data/story13/logo', 16, 16, 0x673AB7, True),
        ('stories_data/story13/banner', 48, 16, 0x9575CD, False), ('stories_data/story13/new_story', 32, 32, 0xB39DDB, False),
        ('stories_data/story13/award', 16, 16, 0xFFC107, True), ('dialogs/story13/mia', 16, 16, 0xFF7043, True),
        ('images/jigsaw_icon', 16, 16, 0x3F51B5, False), ('images/jigsaw_interstitial', 24, 40, 0x5C6BC0, False)):
    art(name + '.webp', w, h, colour, round_)

# Silence: four MPEG-1 layer III frames (48 kHz, 32 kbit/s, mono) whose side info and data are all zero.
silence = (b'\xff\xfb\x14\xc0' + bytes(92)) * 4
for path in (['backgroundmusic/music%d.mp3' % i for i in range(1, 19)]
             + ['stories_data/story12/audio_2020.06.15_11.06.57.726.mp3', 'stories_data/story13/story13_theme.mp3',
                'events_data/event1/event1_theme.mp3']):
    os.makedirs(os.path.dirname('data/' + path), exist_ok=True)
    with open('data/' + path, 'wb') as f:
        f.write(silence)
