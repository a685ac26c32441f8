[
 {
  "title": "News",
  "url": "https://news.example/",
  "icon": ""
 },
 {
  "title": "Mail",
  "url": "https://mail.example/",
  "icon": ""
 },
 {
  "title": "Maps",
  "url": "https://maps.example/",
  "icon": ""
 },
 {
  "title": "Video",
  "url": "https://video.example/",
  "icon": ""
 }
]
